/*
 * Builds a RecyclerView screen from a LibsBuilder passed in the arguments under the key "data",
 * with the work done by a LibsTask. onCreateView sets up the list and a LicenseAdapter holding a
 * LoaderItem, onViewCreated starts the task, and onDestroyView cancels it; builder, adapter and
 * task all live in the shared LibsState, which the task receives.
 */
package ui.about

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.aboutlibraries.ui.item.LoaderItem
import com.mikepenz.aboutlibraries.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import libs.LibsBuilder
import libs.LibsSingleton
import libs.LibsState
import libs.LibsTask
import license.LicenseAdapter

class AboutFragment : Fragment() {
  @JvmField
  val state = LibsState().apply { builder = null }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
    val ctx = inflater.context
    // Without arguments only an error is logged; builder stays null, so no adapter is attached and
    // no task is started.
    arguments?.apply {
      state.builder = getSerializable("data") as LibsBuilder?
    } ?: Log.e("AboutLibraries", "The AboutLibraries fragment can't be build without the bundle containing the LibsBuilder")

    val view = inflater.inflate(R.layout.fragment_opensource, container, false)
    LibsSingleton.get()
    // The inflated root may itself be the list or contain it.
    val list = if (view.id == R.id.cardListView) {
      view as RecyclerView
    } else {
      view.findViewById<RecyclerView>(R.id.cardListView)
    }
    list.layoutManager = LinearLayoutManager(ctx)
    LibsSingleton.get()
    list.itemAnimator = DefaultItemAnimator()

    state.builder?.apply {
      val itemAdapter = LicenseAdapter()
      state.adapter = itemAdapter
      list.adapter = FastAdapter<GenericItem>().apply { addAdapter(0, itemAdapter) }
      state.adapter!!.add(LoaderItem())
    }

    LibsSingleton.get()
    return view
  }

  override fun onDestroyView() {
    // The running task is cancelled with interruption allowed and its state reference cleared;
    // state.task is set to null whether or not a task existed.
    state.task?.apply {
      cancel(true)
      state = null
    }.also {
      state.task = null
    }
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    view.context?.let { ctx ->
      state.builder?.let {
        // The task gets the application context rather than the view's, and runs only when a
        // builder was supplied.
        state.task = LibsTask(state, ctx.applicationContext)
        state.task?.execute()
      }
    }
  }
}
