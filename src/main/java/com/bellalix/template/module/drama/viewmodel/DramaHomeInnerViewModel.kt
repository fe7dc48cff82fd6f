/*
 * Fetches the drama categories from the back end and publishes them twice: as pager tabs (id,
 * name, desc, introduce, backgroundUrl) and as category trees with their children. Both LiveData
 * values are built in the response listener from the same list of parsed objects, so their lengths
 * and order match item for item.
 */
package com.bellalix.template.module.drama.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bellalix.template.R
import com.bellalix.template.bean.CategoryBeanWrapper
import com.bellalix.template.bean.DramaPagerCategoryBean
import org.json.JSONArray
import org.json.JSONObject
import unnamed.AppUtil
import unnamed.SignedApiClient

/** The drama home's categories: the pager's tabs and, under each, its sub-categories. */
class DramaHomeInnerViewModel : ViewModel() {
    /**
     * Element i here and element i of categories describe the same category.
     */
    val pagerCategories = MutableLiveData<List<DramaPagerCategoryBean>>()
    val categories = MutableLiveData<List<CategoryBeanWrapper>>()

    fun loadData() {
        val context = AppUtil.getAppContext()
        SignedApiClient.builder(context).url(context.getString(R.string.api_host) + "drama/categories")
            .listener { response ->
                val list = response.optJSONArray("data") ?: JSONArray()
                val items = (0 until list.length()).map { list.getJSONObject(it) }
                pagerCategories.value = items.map { item ->
                    DramaPagerCategoryBean().apply {
                        id = item.optInt("id")
                        name = item.optString("name")
                        desc = item.optString("desc")
                        introduce = item.optString("introduce")
                        backgroundUrl = item.optString("backgroundUrl")
                    }
                }
                categories.value = items.map { item ->
                    CategoryBeanWrapper().apply {
                        id = item.optInt("id")
                        name = item.optString("name")
                        level = item.optInt("level")
                        // A category without a children array gets an empty list. child() reads no
                        // deeper children, so the tree has two levels.
                        val subs = item.optJSONArray("children") ?: JSONArray()
                        children = (0 until subs.length()).map { child(subs.getJSONObject(it)) }
                    }
                }
            }
            .build().sendRequest()
    }

    private fun child(item: JSONObject) = CategoryBeanWrapper.Children().apply {
        id = item.optInt("id")
        name = item.optString("name")
        level = item.optInt("level")
    }
}
