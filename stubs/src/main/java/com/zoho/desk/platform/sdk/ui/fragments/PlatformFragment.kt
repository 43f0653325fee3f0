// Stand-in for the portal screen renderer's screens (not served by any registry): a fragment shows
// one screen of res/raw/zd_platform_screens.json and plays the renderer's part for its binder:
// initialises it, asks it for the header/list data, binds the items into plain views, passes the
// user's actions, navigations and results back.
package com.zoho.desk.platform.sdk.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zoho.desk.platform.binder.core.ZPlatformBottomSheetDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformDetailDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformListDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnBottomSheetUIHandler
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnDetailUIHandler
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPAction
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPItem
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPScreen
import com.zoho.desk.platform.proto.ZPlatformUIProto.ZPSegment
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType
import com.zoho.desk.platform.sdk.navigation.PlatformNavigator
import com.zoho.desk.platform.sdk.ui.classic.ItemViewBuilder
import com.zoho.desk.platform.sdk.ui.classic.NestedComponentListener
import com.zoho.desk.platform.sdk.ui.classic.buildItems
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.adapter.ItemAdapter
import com.zoho.desk.platform.sdk.ui.classic.recyclerview.setupRecyclerView
import com.zoho.desk.platform.sdk.ui.viewmodel.ScreenViewModel
import com.zoho.desk.platform.sdk.util.ZPlatformResultData
import com.zoho.desk.platform.sdk.view.R
import io.reactivex.disposables.CompositeDisposable

open class ZPlatformBaseFragment : Fragment()

/** Lets the app take over a navigation: true consumes it. */
fun interface ZPlatformActionListener {
    fun onZPlatformAction(screenId: String, navigationKey: String, passData: ActionPassData): Boolean
}

open class PlatformFragment : ZPlatformBaseFragment(), ZPlatformOnDetailUIHandler, ZPlatformOnBottomSheetUIHandler {

    val platformNavigator get() = PlatformNavigator.getInstance(requireContext())
    val zpScreen: ZPScreen by lazy { platformNavigator.dataBridge.getScreenData()!!.screensMap.getValue(requireArguments().getString(SCREEN_ID)!!) }
    val viewModel: ScreenViewModel by lazy {
        ViewModelProvider(this, ScreenViewModel.factory(requireContext().applicationContext, zpScreen.binder))[ScreenViewModel::class.java]
    }
    var finishing = false
    val hasChildScreens get() = zpScreen.hasChildScreens
    var stackCount = 0
    var stackIndex = 0
    val isAddedAsChild get() = parentFragment is PlatformFragment
    var actionListener: ZPlatformActionListener? = null
    var pendingAction: ZPAction? = null
    val navigationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), FragmentResultCallback(this))
    val screenKey get() = tag
    var drawerLockMode = 0
        private set
    private var savedState: Bundle? = null
    private val segmentViews = HashMap<ZPSegmentType, ViewGroup>()
    private lateinit var errorView: ViewGroup
    private val disposables = CompositeDisposable()

    val zPlatformNestedComponentListener = object : NestedComponentListener {
        override val bundleProvider: (() -> Bundle?) = { savedState }

        override fun onAction(action: ZPAction, data: ZPlatformPatternData?, bridge: ZPlatformActionBridge?) {
            pendingAction = action
            if (action.actionKey == RETRY) viewModel.actionBridge?.retryAction() else (bridge ?: viewModel).doPerform(action.actionKey, data)
        }
    }

    fun isTopLevel() = parentFragment == null

    fun hostFragment() = parentFragment as? PlatformFragment

    fun close() {
        finishing = true
        if (parentFragmentManager.backStackEntryCount > 0) parentFragmentManager.popBackStack() else activity?.finish()
    }

    fun handleRequestKey(requestKey: String) = platformNavigator.subscribe(requestKey, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // Opaque and taking the touches, as it covers the screens under it in the container.
        val background = TypedValue().also { context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(background.data)
            isClickable = true
        }
        fun segment(type: ZPSegmentType, orientation: Int) = zpScreen.segment(type)?.let { segment ->
            LinearLayout(context).apply {
                this.orientation = orientation
                visibility = View.GONE
                segment.items.forEach { item -> ItemViewFactory(this@PlatformFragment)(item, null)?.let(::addView) }
            }.also { segmentViews[type] = it }
        }
        segment(ZPSegmentType.topNavigationBar, LinearLayout.HORIZONTAL)?.let(column::addView)
        segment(ZPSegmentType.collapsingHeader, LinearLayout.VERTICAL)?.let(column::addView)
        val body = FrameLayout(context)
        when {
            hasChildScreens -> body.addView(FrameLayout(context).apply { id = R.id.z_platform_container_wrapper })
            this is ListItemFragment -> listContainer = body
            else -> body.addView(ScrollView(context).apply { segment(ZPSegmentType.container, LinearLayout.VERTICAL)?.let(::addView) })
        }
        column.addView(body, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        errorView = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            visibility = View.GONE
            ERROR_SEGMENT.items.forEach { ItemViewFactory(this@PlatformFragment)(it, null)?.let(::addView) }
        }
        errorView.findViewWithTag<TextView>("zpRetry")?.setText(R.string.zd_platform_retry)
        column.addView(errorView)
        segment(ZPSegmentType.bottomNavigationBar, LinearLayout.HORIZONTAL)?.let(column::addView)
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        savedState = savedInstanceState
        val vm = viewModel
        listOf(vm.topNavigationItems, vm.searchItems, vm.bottomNavigationItems, vm.floatingHeaderItems, vm.collapsingHeaderItems, vm.listContainerItems)
            .forEach { subject -> disposables.add(subject.subscribe { items -> items.forEach { show(view, it) } }) }
        mapOf(
            ZPSegmentType.topNavigationBar to vm.topNavigationBarVisible, ZPSegmentType.bottomNavigationBar to vm.bottomNavigationBarVisible,
            ZPSegmentType.container to vm.containerVisible, ZPSegmentType.collapsingHeader to vm.collapsingHeaderVisible,
            ZPSegmentType.listItem to vm.listItemVisible
        ).forEach { (type, visible) -> visible.observe(viewLifecycleOwner) { segmentViews[type]?.visibility = View.VISIBLE } }
        vm.navigationLiveData.observeOnce { NavigationDataHandler(this)(it) }
        vm.backPressedLiveData.observeOnce { if (it) close() }
        // The screen closes on it, so its view never sees the value again.
        vm.resultAndFinishLiveData.observe(viewLifecycleOwner) { (key, data) ->
            platformNavigator.deliverResult(key, data, this)
            close()
        }
        vm.restartFragmentLiveData.observeOnce { refresh() }
        vm.messageLiveData.observeOnce { it?.let(::showToast) }
        disposables.add(vm.resultRequestKeySubject.subscribe { handleRequestKey(it) })
        disposables.add(vm.setResultSubject.subscribe { (key, data) -> platformNavigator.deliverResult(key, data, this) })
        disposables.add(vm.parentResultSubject.subscribe { (key, data) -> hostFragment()?.viewModel?.actionBridge?.onResultData(key, data) })
        // A container whose last screen is gone closes; one whose top screen is back tells its binder.
        if (hasChildScreens) childFragmentManager.addOnBackStackChangedListener {
            val count = childFragmentManager.backStackEntryCount
            if (count == 0) close() else if (count < stackIndex) vm.actionBridge?.resumeFromBackStack()
            stackIndex = count
        }
        vm.uiHandler = this
        vm.initialise(arguments, { if (this is ListItemFragment) renderSegmentUI(ZPSegmentType.listItem) }, ::showError)
    }

    /** Each value is handled once: it is cleared, so a new view does not handle it again. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> LiveData<T>.observeOnce(onValue: (T & Any) -> Unit) = observe(viewLifecycleOwner) { value ->
        if (value != null) {
            (this as? MutableLiveData<T?>)?.value = null
            onValue(value)
        }
    }

    override fun onDestroyView() {
        disposables.clear()
        viewModel.uiHandler = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        platformNavigator.unsubscribe(this)
        super.onDestroy()
    }

    private fun show(root: View, item: ZPlatformViewData) {
        root.findViewWithTag<View>(item.key)?.let { ItemViewBuilder.bind(it, item) }
    }

    override fun renderSegmentUI(segmentType: ZPSegmentType) {
        val segment = zpScreen.segment(segmentType) ?: return
        val vm = viewModel
        fun publish(items: ArrayList<ZPlatformViewData>?) {
            items?.let { vm.publishSegmentItems(segmentType, it) }
            vm.postSegmentVisibility(segmentType)
        }
        when (segmentType) {
            ZPSegmentType.topNavigationBar -> publish(vm.bindTopNavigation(buildItems(segment, null)))
            ZPSegmentType.search -> publish(vm.bindSearch(buildItems(segment, null)))
            ZPSegmentType.bottomNavigationBar -> publish(vm.bindBottomNavigation(buildItems(segment, null)))
            ZPSegmentType.listItem -> loadList(false)
            else -> (vm.baseDataBridge as? ZPlatformDetailDataBridge)?.getZPlatformHeaderData({ data ->
                errorView.visibility = View.GONE
                publish(vm.bindItems(data, buildItems(segment, null)))
            }, ::showError)
        }
    }

    internal open fun loadList(isLoadMore: Boolean) {}

    fun showError(type: ZPUIStateType) {
        errorView.visibility = View.VISIBLE
        viewModel.bindDataError(type, buildItems(ERROR_SEGMENT, null))?.forEach { show(errorView, it) }
    }

    override fun refresh() {
        errorView.visibility = View.GONE
        zpScreen.segments.forEach { renderSegmentUI(it.segmentType) }
    }

    override fun updateSegmentItemUI(segmentType: ZPSegmentType, item: ZPlatformViewData) = updateSegmentItemUI(segmentType, listOf(item))

    override fun updateSegmentItemUI(segmentType: ZPSegmentType, items: List<ZPlatformViewData>) =
        viewModel.publishSegmentItems(segmentType, items)

    override fun showToast(message: String) = Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()

    override fun getSavedInstanceState() = savedState

    override fun setDrawerLockMode(lockMode: Int) {
        drawerLockMode = lockMode
    }

    override fun updateData(data: ZPlatformContentPatternData, index: Int) {}

    companion object {
        const val SCREEN_ID = "zpScreenId"
        private val ERROR_SEGMENT = ZPSegment(items = listOf(
            ZPItem("zpErrorImage", "image"), ZPItem("zpErrorHeader"), ZPItem("zpErrorDescription"),
            ZPItem("zpRetry", "button", action = ZPAction(RETRY))
        ))
        internal const val RETRY = "zpRetry"
    }
}

/** A screen whose list segment shows the rows of a list or pick-list binder. */
class ListItemFragment : PlatformFragment() {
    lateinit var listView: RecyclerView
    lateinit var listContainer: ViewGroup
    val listItemSegment get() = zpScreen.segment(ZPSegmentType.listItem)!!
    private var adapter: ItemAdapter? = null

    fun dataBridge() = platformNavigator.dataBridge

    fun listViewModel() = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val itemAdapter = ItemAdapter(listItemSegment, ItemAdapter.ItemBinder(ItemAdapter.Config()) { data, items -> bindListItem(data, items) },
            { action, data -> zPlatformNestedComponentListener.onAction(action, data, null) },
            { _, _ -> loadList(true) }, PAGE_SIZE, viewModel)
        adapter = itemAdapter
        listContainer.setupRecyclerView(listItemSegment, listItemSegment, itemAdapter, LinearLayoutManager(requireContext()), RecyclerViewSetup(this), zpScreen)
        super.onViewCreated(view, savedInstanceState)
    }

    private fun bindListItem(data: ZPlatformContentPatternData, items: ArrayList<ZPlatformViewData>) = when (val binder = viewModel.baseDataBridge) {
        is ZPlatformListDataBridge -> binder.bindListItem(data, items)
        is ZPlatformBottomSheetDataBridge -> binder.bindListItem(data, items)
        else -> items
    }

    override fun loadList(isLoadMore: Boolean) {
        val onRows: (ArrayList<ZPlatformContentPatternData>) -> Unit = { rows ->
            if (isLoadMore) adapter?.addItems(ArrayList(rows)) else adapter?.replaceItems(ArrayList(rows))
            viewModel.postSegmentVisibility(ZPSegmentType.listItem)
        }
        when (val binder = viewModel.baseDataBridge) {
            is ZPlatformListDataBridge -> binder.getZPlatformListData(onRows, ::showError, null, isLoadMore)
            is ZPlatformBottomSheetDataBridge -> binder.getZPlatformListData(onRows, ::showError, null, isLoadMore)
        }
    }

    override fun updateData(data: ZPlatformContentPatternData, index: Int) {
        adapter?.updateItem(data, index)
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}

/** Closes the screen's host (or the screen itself when it has none). */
class BackPressCallback(private val fragment: PlatformFragment) : () -> Unit {
    override fun invoke() = (fragment.hostFragment() ?: fragment).close()
}

/** What the screen passes on to the next one (its binder's passData). */
open class PassDataCallback(val fragment: PlatformFragment) : () -> Bundle? {
    override fun invoke() = fragment.viewModel.actionBridge?.passData()
}

class ActionPassData(fragment: PlatformFragment) : PassDataCallback(fragment)

/** The answer of an app opened by a native action, handed to the screen's binder. */
class FragmentResultCallback(private val fragment: PlatformFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        fragment.viewModel.resultSubject.onNext(ZPlatformResultData(result.resultCode, result.data))
        fragment.viewModel.actionBridge?.onResultData(NATIVE_RESULT, result.data?.extras ?: Bundle())
    }

    companion object {
        const val NATIVE_RESULT = "nativeActionResult"
    }
}
