/*
 * A base Android ViewModel that sits between a platform screen and a host-supplied bridge object,
 * passing binding, action, utility and input callbacks through to that bridge. It exposes screen
 * state to the view layer through LiveData fields and RxJava PublishSubjects. Segment contents and
 * visibility are routed by ZPSegmentType into one stream per segment. Navigation and result
 * requests reach the view through navigationHandler. Until attachBridge runs, and again after
 * onCleared, every passed-through call has no bridge to reach and returns null, Unit or false.
 */
package com.zoho.desk.platform.sdk.ui.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bumptech.glide.load.model.GlideUrl
import com.zoho.desk.platform.binder.core.ZPlatformBaseDataBridge
import com.zoho.desk.platform.binder.core.ZPlatformInitialiseDataBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformActionBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformInputActionBridge
import com.zoho.desk.platform.binder.core.action.ZPlatformUtilityBridge
import com.zoho.desk.platform.binder.core.data.ZPlatformContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformNavigationData
import com.zoho.desk.platform.binder.core.data.ZPlatformPageContentPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformPatternData
import com.zoho.desk.platform.binder.core.data.ZPlatformViewData
import com.zoho.desk.platform.binder.core.handlers.ZPlatformOnNavigationHandler
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPSegmentType
import com.zoho.desk.platform.proto.ZPlatformUIProtoConstants.ZPUIStateType
import com.zoho.desk.platform.sdk.util.ZPlatformResultData

import io.reactivex.subjects.PublishSubject

/**
 * The class implements the bridge interfaces itself, so it can be handed to code expecting any of
 * them, while the real handling stays with the attached bridge.
 */
abstract class PlatformBaseViewModel : ViewModel(), ZPlatformBaseDataBridge,
    ZPlatformInitialiseDataBridge,
    ZPlatformActionBridge, ZPlatformUtilityBridge, ZPlatformInputActionBridge {

    /**
     * Within this class it is only ever posted true, so observers react to the emission itself
     * rather than to its value.
     */
    val backPressedLiveData = MutableLiveData<Boolean>()
    val navigationLiveData = MutableLiveData<ZPlatformNavigationData?>()
    val titleLiveData = MutableLiveData<String?>()
    val messageLiveData = MutableLiveData<String?>()
    val selectedPositionLiveData = MutableLiveData<Int>()

    /**
     * PublishSubjects replay nothing: a subscriber sees only lists emitted after it subscribes.
     * The LiveData fields, such as keyboardAccessoryViewItems, keep their latest value for late
     * observers.
     */
    val topNavigationItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()

    val searchItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()

    val bottomNavigationItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()

    val floatingHeaderItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()

    val collapsingHeaderItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()
    val keyboardAccessoryViewItems = MutableLiveData<List<ZPlatformViewData>>()

    val listContainerItems: PublishSubject<List<ZPlatformViewData>> = PublishSubject.create()

    val textSubject: PublishSubject<String> = PublishSubject.create()

    val pageStateSubject: PublishSubject<Pair<Boolean, Boolean>> = PublishSubject.create()

    val liveDataCallbackSubject: PublishSubject<Pair<LiveData<Any>, (Any) -> Unit>> = PublishSubject.create()

    val resultSubject: PublishSubject<ZPlatformResultData> = PublishSubject.create()

    val topNavigationBarVisible = MutableLiveData<Boolean>()

    val searchVisible = MutableLiveData<Boolean>()

    val bottomNavigationBarVisible = MutableLiveData<Boolean>()

    val listItemVisible = MutableLiveData<Boolean>()

    val listHeaderVisible = MutableLiveData<Boolean>()

    val containerVisible = MutableLiveData<Boolean>()

    val collapsingHeaderVisible = MutableLiveData<Boolean>()

    val floatingHeaderVisible = MutableLiveData<Boolean>()

    val keyboardAccessoryViewVisible = MutableLiveData<Boolean>()

    val uiStateTypeLiveData = MutableLiveData<ZPUIStateType>()

    val uiStateTripleLiveData = MutableLiveData<Triple<ZPUIStateType, Boolean, String>>()

    var initialArguments : Bundle? = null
    var savedBundle : Bundle? = null

    /**
     * These are null until attachBridge runs and are set back to null in onCleared, so every call
     * below uses a safe call.
     */
    var baseDataBridge: ZPlatformBaseDataBridge? = null
    var actionBridge: ZPlatformActionBridge? = null
    var utilityBridge: ZPlatformUtilityBridge? = null
    var inputActionBridge: ZPlatformInputActionBridge? = null

    val resultRequestKeySubject = PublishSubject.create<String>()
    val setResultSubject = PublishSubject.create<Pair<String, Bundle>>()
    val parentResultSubject = PublishSubject.create<Pair<String, Bundle>>()
    val resultAndFinishLiveData = MutableLiveData<Pair<String, Bundle>>()
    val requestPermissionsLiveData = MutableLiveData<Array<String>>()
    val checkPermissionsLiveData = MutableLiveData<Array<String>>()
    val restartFragmentLiveData = MutableLiveData<Boolean>()

    // The optional bridges are used only when the base bridge implements them.
    fun attachBridge(baseBridge: ZPlatformBaseDataBridge?) {
        // Passing null clears all four references in the same way onCleared does.
        baseDataBridge = baseBridge
        actionBridge = baseBridge as? ZPlatformActionBridge
        utilityBridge = baseBridge as? ZPlatformUtilityBridge
        inputActionBridge = baseBridge as? ZPlatformInputActionBridge
    }

    /**
     * The when picks the matching LiveData, and postValue(true) is applied to whichever one it
     * returns. Segment types without a flag hit the else branch and return, so nothing is posted.
     * For example, listItem posts true to listItemVisible. Nothing in this class ever posts false.
     */
    fun postSegmentVisibility(segmentType: ZPSegmentType) {
        when (segmentType) {
            ZPSegmentType.topNavigationBar -> topNavigationBarVisible
            ZPSegmentType.search -> searchVisible
            ZPSegmentType.bottomNavigationBar -> bottomNavigationBarVisible
            ZPSegmentType.listItem -> listItemVisible
            ZPSegmentType.listHeader -> listHeaderVisible
            ZPSegmentType.container -> containerVisible
            ZPSegmentType.collapsingHeader -> collapsingHeaderVisible
            ZPSegmentType.floatingHeader -> floatingHeaderVisible
            ZPSegmentType.keyboardAccessoryView -> keyboardAccessoryViewVisible
            else -> return
        }.postValue(true)
    }

    fun publishSegmentItems(
        segmentType: ZPSegmentType,
        viewDataList: List<ZPlatformViewData>,
    ) {
        // listHeader and container share listContainerItems, so one subscriber receives both.
        // listItem has no stream and falls into the empty else, which drops its list. Only
        // keyboardAccessoryView uses LiveData, so its latest list survives until an observer
        // attaches.
        when (segmentType) {
            ZPSegmentType.topNavigationBar -> topNavigationItems.onNext(viewDataList)
            ZPSegmentType.search -> searchItems.onNext(viewDataList)
            ZPSegmentType.bottomNavigationBar -> bottomNavigationItems.onNext(viewDataList)
            ZPSegmentType.listHeader, ZPSegmentType.container -> listContainerItems.onNext(
                viewDataList
            )

            ZPSegmentType.collapsingHeader -> collapsingHeaderItems.onNext(viewDataList)
            ZPSegmentType.floatingHeader -> floatingHeaderItems.onNext(viewDataList)
            ZPSegmentType.keyboardAccessoryView -> keyboardAccessoryViewItems.postValue(viewDataList)
            else -> {}
        }
    }


    /**
     * The contains check keeps each key once, in first-registration order. Nothing in this class
     * removes keys.
     */
    val registeredRequestKeys = arrayListOf<String>()

    fun registerRequestKey(requestKey: String) {
        if (!registeredRequestKeys.contains(requestKey)) {
            registeredRequestKeys.add(requestKey)
        }
    }

    /**
     * postValue can be called from any thread and delivers on the main thread. Several posts made
     * before delivery collapse, so observers may see only the last message.
     */
    fun postMessage(message: String) {
        messageLiveData.postValue(message)
    }

    /**
     * Because of the safe call, these expression bodies yield null when no bridge is attached.
     */
    override fun bindBottomNavigation(items: ArrayList<ZPlatformViewData>) =
        baseDataBridge?.bindBottomNavigation(items)

    override fun bindDataError(
        uiStateType: ZPUIStateType,
        items: ArrayList<ZPlatformViewData>,
    ) = baseDataBridge?.bindDataError(uiStateType, items)

    override fun bindItems(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>,
    ) = baseDataBridge?.bindItems(data, items)

    /**
     * This routes to utilityBridge, not baseDataBridge, so it only has an effect when the attached
     * bridge also implements ZPlatformUtilityBridge.
     */
    override fun bindNestedListItem(
        data: ZPlatformContentPatternData,
        items: ArrayList<ZPlatformViewData>,
    ) = utilityBridge?.bindNestedListItem(data, items)

    override fun bindSearch(items: ArrayList<ZPlatformViewData>) =
        baseDataBridge?.bindSearch(items)

    override fun bindTopNavigation(items: ArrayList<ZPlatformViewData>) =
        baseDataBridge?.bindTopNavigation(items)

    /**
     * The Elvis Unit turns the nullable result of the safe call into plain Unit when no action
     * bridge is attached.
     */
    override fun doPerform(
        actionKey: String,
        data: ZPlatformPatternData?,
    ) = actionBridge?.doPerform(actionKey, data) ?: Unit

    override fun downloadImage(photoUrl: String, onCompletion: (GlideUrl, String) -> Unit) =
        utilityBridge?.downloadImage(photoUrl, onCompletion) ?: Unit

    override fun getZPlatformSuggestionData(
        suggestionText: CharSequence?,
    ) = utilityBridge?.getZPlatformSuggestionData(suggestionText)

    override fun getZPlatformViewPagerData(
        recordId: String,
        fieldName: String,
    ) = utilityBridge?.getZPlatformViewPagerData(recordId, fieldName)

    /**
     * With no utility bridge attached, caching is reported as not needed.
     */
    override fun isItemCacheNeeded() = utilityBridge?.isItemCacheNeeded() ?: false

    override fun onCheckedChange(
        recordId: String,
        fieldName: String,
        isChecked: Boolean,
    ) = inputActionBridge?.onCheckedChange(recordId, fieldName, isChecked) ?: Unit

    /**
     * The bridges are dropped before the super call. This stops the ViewModel from holding host
     * objects past its lifetime, and any later callbacks become no-ops.
     */
    public override fun onCleared() {
        baseDataBridge = null
        actionBridge = null
        utilityBridge = null
        inputActionBridge = null
        super.onCleared()
    }

    override fun onFocusChange(
        recordId: String,
        fieldName: String,
        isFocused: Boolean,
    ) = inputActionBridge?.onFocusChange(recordId, fieldName, isFocused) ?: Unit

    override fun onPageSelected(
        recordId: String,
        fieldName: String,
        position: Int,
    ) = inputActionBridge?.onPageSelected(recordId, fieldName, position) ?: Unit

    override fun onTextChange(
        recordId: String,
        fieldName: String,
        text: String?,
    ) = inputActionBridge?.onTextChange(recordId, fieldName, text) ?: Unit

    override fun onTextSubmit(
        recordId: String,
        fieldName: String,
        text: String?,
    ) = inputActionBridge?.onTextSubmit(recordId, fieldName, text) ?: Unit

    override fun onWebContentLoaded(recordId: String, fieldName: String) =
        inputActionBridge?.onWebContentLoaded(recordId, fieldName) ?: Unit

    /**
     * The handler turns the bridge's navigation requests into emissions the view observes.
     * Navigation, back, finish and restart go through LiveData and keep their last value. Result
     * subscriptions and results go through subjects and are lost if nothing is subscribed when
     * they are emitted.
     */
    val navigationHandler = object : ZPlatformOnNavigationHandler {

        override fun startNavigation() {
            // The no-argument form posts navigation data built from a fresh default builder.
            navigationLiveData.postValue(ZPlatformNavigationData.invoke().build())
        }

        override fun startNavigation(builder: ZPlatformNavigationData) {
            navigationLiveData.postValue(builder)
        }

        override fun onBackPressed() {
            backPressedLiveData.postValue(true)
        }

        override fun subscribeForResult(requestKey: String) {
            // The view is expected to listen for a result under this key. Compare
            // registerRequestKey, which only records keys and emits nothing.
            resultRequestKeySubject.onNext(requestKey)
        }

        override fun setResult(requestKey: String, data: Bundle) {
            setResultSubject.onNext(Pair(requestKey, data))
        }

        override fun setParentResult(requestKey: String, data: Bundle) {
            parentResultSubject.onNext(Pair(requestKey, data))
        }

        // Unlike setResult, this pair goes through LiveData, so it is still delivered if the
        // observer attaches after the post.
        override fun setResultAndFinish(requestKey: String, data: Bundle) {
            resultAndFinishLiveData.postValue(Pair(requestKey, data))
        }

        override fun restartFragment() {
            restartFragmentLiveData.postValue(true)
        }
    }

    /**
     * Each subclass defines how it sets itself up from the bundle and which of the two callbacks
     * it invokes. onDataError receives a ZPUIStateType.
     */
    abstract fun initialise(bundle: Bundle?, onInitialised: () -> Unit, onDataError: (ZPUIStateType) -> Unit)

}
