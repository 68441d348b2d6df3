/*
 * A sort node with a name, a background image and a nullable list of first-level children.
 */
package com.zalraren.ktv.ui.viewmodel.variety.entity

class VarietySortEntity(var name: String?, var backgroundimg: String?, var children_list: MutableList<VarietySortListOneEntity?>?)
