/*
 * Holds three nullable strings as one value with data-class equality.
 */
package com.zalraren.ktv.ui.viewmodel.home.entity

data class SongStandCatalogueEntity(
    var code:String?,
    var name:String?,
    var bgimg:String?
)
{
    /**
     * Matches the generated data-class format, listing all three fields by name.
     */
    override fun toString(): String {
        return "SongStandCatalogueEntity(code=$code, name=$name, bgimg=$bgimg)"
    }
}
