// Stand-in for EMMessageBody of the Hyphenate chat SDK.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
