/*
 * Wraps the list of ad load-time records not yet uploaded. The list is null until set and is
 * stored as given.
 */
package com.raltara.GWAdSDK.entity;

import com.obdero.http.requestentity.AdvLoadTimesModel;

import java.util.List;

public class LocalShowedAdInfo {

    private List<AdvLoadTimesModel> allNoUploadAdData;

    public List<AdvLoadTimesModel> getAllNoUploadAdData() {
        return allNoUploadAdData;
    }

    public void setAllNoUploadAdData(List<AdvLoadTimesModel> allUploadAdData) {
        this.allNoUploadAdData = allUploadAdData;
    }

}
