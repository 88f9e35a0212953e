/*
 * Returns either the cloud event url result of a query or a failure message.
 */
package com.peldelia.libhilinkwork.listener;

import com.peldelia.libhilinkwork.entity.httpresult.GetCloudEventUrlResult;

public interface QueryEventInfoCallback {

    void onSuccessful(GetCloudEventUrlResult getCloudEventUrlResult);

    void onFailure(String message);
}
