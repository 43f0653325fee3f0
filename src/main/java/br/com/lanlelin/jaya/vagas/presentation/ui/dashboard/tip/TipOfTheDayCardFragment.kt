/*
 * Shows the tip-of-the-day card on the dashboard, while TipOfTheDayPresenter does the loading and
 * keeps the data. onCreateView attaches the fragment to the presenter and restores the saved tip
 * and its fetch date. onViewCreated and onResume then either fetch a new tip or redraw the
 * restored one, as presenter.hasNeedUpdateTip decides. The presenter calls back into
 * updateTipOfTheDay, where a blank title and reading time remove the card from the dashboard
 * pager. A tap opens a details activity with the saved tip, and blockTipTouch makes sure repeated
 * taps start it only once until the next onResume.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.tip

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardHintOfTheDayBinding
import br.com.lanlelin.jaya.vagas.domain.responseModels.TipOfTheDayResponse
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.DashboardFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import br.com.lanlelin.jaya.vagas.presentation.utils.AppUtils

import com.bumptech.glide.Glide

import org.koin.android.ext.android.inject

class TipOfTheDayCardFragment : SessionFragment(),
    ITipOfTheDay.View, View.OnClickListener {

    private var _binding: CardDashboardHintOfTheDayBinding? = null
    /**
     * Set by the first accepted tap and cleared on resume, or when no tip is saved, so a double
     * tap starts the details screen only once.
     */
    private var blockTipTouch = false

    private var picture: Bitmap? = null

    val presenter: TipOfTheDayPresenter by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept while the view lives and rebuilt only after onDestroyView nulls it,
        // and the presenter is attached again each time it is rebuilt.
        if (null == _binding) {

            presenter.onTakeView(this)

            savedInstanceState?.let {
                // API 33 and newer use the typed getParcelable; older versions use the untyped
                // call with a safe cast, which yields null for a wrong type.
                presenter.tip = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getParcelable(TIP_DATA, TipOfTheDayResponse::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    it.getParcelable(TIP_DATA) as? TipOfTheDayResponse
                }
                presenter.updateDate = it.getString(TIP_UPDATE_DATE, "")
            }

            _binding = CardDashboardHintOfTheDayBinding.inflate(inflater, container, false)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tipCardView.setOnClickListener(this)
        // A fresh start always fetches. On restore, a tip from an earlier day is fetched again and
        // a same-day tip is redrawn without a request. With no restored tip nothing happens here,
        // but onResume still fetches, because hasNeedUpdateTip is true when tip is null.
        if (null == savedInstanceState) {
            presenter.getTipOfTheDay()
        } else {
            presenter.tip?.let {
                if (presenter.hasNeedUpdateTip()) {
                    presenter.getTipOfTheDay()
                } else {
                    updateTipOfTheDay(it.photoUrl, it.title, it.readingTimeFormatted)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(TIP_DATA, presenter.tip)
        outState.putString(TIP_UPDATE_DATE, presenter.updateDate)
    }

    override fun onResume() {
        super.onResume()
        blockTipTouch = false
        if (presenter.hasNeedUpdateTip()) {
            presenter.getTipOfTheDay()
        }
    }

    /**
     * The presenter is let go with the view that it draws on; onCreateView takes it again.
     */
    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
        // Cleared after super, so the binding getter throws if anything touches it while the view
        // is gone.
        _binding = null
    }

    override fun showLoading() {
        binding.cardTipProgressView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        binding.cardTipProgressView.visibility = View.GONE
    }

    private val binding get() = _binding!!

    override fun updateTipOfTheDay(photoUrl: String, title: String, readingTime: String) {
        // Without a context the update is dropped. The photo is set before the blank check, so the
        // presenter's all-empty call shows the placeholder and then removes the card.
        context?.let {
            if (photoUrl.isEmpty()) {
                binding.cardTipPhoto.setImageDrawable(cardPlaceholderImg)
            } else {
                loadPicture(photoUrl)
            }
            if (title.isEmpty() && readingTime.isEmpty()) return hideTipOfTheDayCard()
            binding.cardTipReadingTimeText.text = readingTime
            binding.cardTipTitle.text = title
        }
    }

    private val cardPlaceholderImg: Drawable?
        get() = AppUtils.getDrawableVector(context, R.drawable.ic_picture_card_placeholder)

    /**
     * Acts only when the session activity's current menu fragment is the dashboard: it returns the
     * menu to its initial view and removes this card from the dashboard pager.
     */
    private fun hideTipOfTheDayCard() {
        (activity as? SessionActivity)?.menuFragment?.getParentCurrentFragment()?.let {
            if (it is DashboardFragment) {
                (activity as SessionActivity).backToInitialMenuView()
                it.dashboardPagerAdapter.removeTipOfTheDayCard()
            }
        }
    }

    private fun loadPicture(photoUrl: String) {
        context?.let {
            // Glide shows the placeholder drawable in the card photo while the URL loads.
            Glide.with(it)
                .load(photoUrl)
                .placeholder(cardPlaceholderImg)
                .into(binding.cardTipPhoto)
        }
    }

    override fun onClick(view: View) {
        if (view == binding.tipCardView && !blockTipTouch) {
            blockTipTouch = true
            openTipOfTheDay()
        }
    }

    fun openTipOfTheDay() {
        // No saved tip means no request has succeeded yet, so the tap lock is released and the
        // next tap can try again.
        if (presenter.getSavedTip() == null) {
            blockTipTouch = false
            return
        }
        presenter.getSavedTip()?.let {
            // Reports the tip title to analytics, then starts the details screen with the tip and
            // picture as extras.
            firebaseAnalyticsManager.sendTouchTipOfTheDay(it.title)
            val intent = Intent(activity, TipOhTheDayDetailsActivity::class.java)
            intent.putExtra(TIP_DETAILS_BUNDLE, it)
            intent.putExtra(TIP_PICTURE_BUNDLE, picture)
            startActivity(intent)
        }
    }

    companion object {
        private const val TIP_DATA = "tipResponseData"
        private const val TIP_UPDATE_DATE = "tipUpdateDate"

        private const val TIP_PICTURE_BUNDLE = "tipDetailsPicture"
        private const val TIP_DETAILS_BUNDLE = "tipDetailsData"
    }
}
