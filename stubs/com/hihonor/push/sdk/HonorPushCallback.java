// Stand-in for the Honor Push SDK, which no public registry serves.
// Result callback of HonorPushClient calls.
package com.hihonor.push.sdk;

public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
