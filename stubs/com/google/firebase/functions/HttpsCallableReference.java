// Stand-in for the purchase-validation server (not rebuilt): each call is refused with status 403.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.HashMap;

public class HttpsCallableReference {
    HttpsCallableReference() {
    }

    public Task<HttpsCallableResult> call(Object data) {
        HashMap<String, Object> answer = new HashMap<>();
        answer.put("status", 403);
        return Tasks.forResult(new HttpsCallableResult(answer));
    }
}
