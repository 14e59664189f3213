/*
 * Test helpers that find the main screen's list and read its laid-out rows, their titles, and the
 * first row with a given title.
 */
package com.sylerel.medical.app.ui.mainscreen

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.soft24hours.encyclopedia.dinosaur.books.free.offline.R

/** The main screen's list, the rows it shows, their titles, and the row of a title. */
fun list(a: ItemsListActivity): RecyclerView = a.findViewById(R.id.item_list)
/**
 * childCount counts only attached rows, not every adapter item.
 */
fun rows(a: ItemsListActivity): List<View> = (0 until list(a).childCount).map { list(a).getChildAt(it) }
fun titles(a: ItemsListActivity) = rows(a).map { it.findViewById<TextView>(R.id.textTitle).text.toString() }
fun row(a: ItemsListActivity, name: String) = rows(a).first { it.findViewById<TextView>(R.id.textTitle).text.toString() == name }
