/*
 * Plain data model for a hot-search response: WbAdEntity wraps an AdInfo, which holds the AdSource
 * rows that the adapter displays. Every field is nullable and starts as null.
 */
package com.dradenia.chinacomponent.entity

class WbAdEntity {
    var code: Int? = null
    var msg: String? = null
    var requestId: String? = null
    var data: AdInfo? = null

    override fun toString(): String {
        return "WbAdEntity(code=$code, msg=$msg, requestId=$requestId, data=$data)"
    }
    class AdInfo {
        var cat: String? = null
        var app_link: String? = null
        var h5_link: String? = null
        var data:  List<AdSource>? = null

        override fun toString(): String {
            return "AdInfo(cat=$cat, app_link=$app_link, h5_link=$h5_link, data=$data)"
        }

        /**
         * AdSource has no toString override, so AdInfo.toString prints each row as a default
         * object reference.
         */
        class AdSource {
            var id: Int? = null
            var word: String? = null
            var flag: String? = null
            var num: String? = null
            var app_query_link: String? = null
            var h5_query_link: String? = null
            var flag_link: String? = null
            var quick_app_link: String? = null
        }
    }

}
