/*
 * Holds one title row and builds previewUrl only when an extension and a nonzero thumbnail id are
 * both given, joining a base chosen by StaticData.module_assest with StaticData.lang,
 * "/thumbnails/", the id, "_small." and the extension; otherwise previewUrl stays null.
 */
package com.sylerel.medical.app.data.models

class Title(val id: Int, val name: String, val definition: String?, val isFavorite: Int, extension: String?, thumbnailId:Int?) {
    var previewUrl: String? = null
        private set

    init {
        if (extension != null && thumbnailId != null && thumbnailId != 0) {
            previewUrl =  if (StaticData.module_assest){
                "file:///android_asset/m"
            }
            else {
                "https://appimages.example/buckets235"
            }
            previewUrl = previewUrl + "/" + StaticData.lang + "/thumbnails/" + thumbnailId + "_small." + extension
        }
    }

}
