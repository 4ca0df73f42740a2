// Stand-in for UPPayAssistEx of the UnionPay SDK (billing): starts the given pay activity for a result
// (request code 10); the stand-in PayActivity always answers pay_result = "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;

    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                     String tn, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), REQUEST_CODE);
    }
}
