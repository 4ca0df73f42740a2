// Stand-in for EMOptions of the Hyphenate chat SDK: the stand-in client takes no options.
package com.hyphenate.chat;

public class EMOptions {
}
