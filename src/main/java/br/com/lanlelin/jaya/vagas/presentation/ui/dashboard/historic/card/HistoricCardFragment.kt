/*
 * Dashboard card listing recent job applications. When the view is created it attaches to
 * HistoricCardPresenter, starts its update observer and asks for the card data. The presenter
 * answers through the loading toggles, the empty-view toggles and updateHistoricCard. Rows are
 * drawn by the shared bindRowView with this fragment as the click listener. Both row taps and "see
 * more" push full-screen history screens through HistoricHelper onto the parent fragment manager.
 * The binding exists only between onCreateView and onDestroyView.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import br.com.lanlelin.jaya.vagas.databinding.CardDashboardHistoricBinding
import br.com.lanlelin.jaya.vagas.databinding.ItemHistoricCardBinding
import br.com.lanlelin.jaya.vagas.datasource.model.HistoricItem
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.HistoricHelper
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.OnItemClickListener
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.HistoricListFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.list.bindRowView
import br.com.lanlelin.jaya.vagas.presentation.ui.dashboard.historic.status.HistoricStatusFragment
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionActivity
import br.com.lanlelin.jaya.vagas.presentation.ui.session.SessionFragment
import org.koin.android.ext.android.inject

/**
 * The dashboard card with the latest applications; "see more" opens the whole history and a row
 * opens that application's status.
 */
class HistoricCardFragment : SessionFragment(), IHistoricCardView, OnItemClickListener {

    /**
     * Resolved lazily from Koin on first access.
     */
    private val presenter: HistoricCardPresenter by inject()
    private var _binding: CardDashboardHistoricBinding? = null
    /**
     * Throws when read while _binding is null, so code that may run after onDestroyView reads
     * _binding instead.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CardDashboardHistoricBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter receives this view before the update observer and the data request are
        // started.
        presenter.onTakeView(this)
        presenter.createUpdateObserver()
        // The layout manager is set before getHistoricCard, so the adapter installed by
        // updateHistoricCard can lay out its rows.
        binding.historicRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.seeMoreHistoric.setOnClickListener { HistoricHelper.addHistoricList(parentFragmentManager, HistoricListFragment()) }
        // The as? cast turns this into a no-op when the host activity is not a SessionActivity.
        binding.searchMoreJobs.setOnClickListener { (activity as? SessionActivity)?.gotoSearchView() }
        presenter.getHistoricCard()
    }

    override fun onDestroyView() {
        // The presenter is detached before the binding is dropped. showLoading and hideLoading
        // read _binding, so a late call after this is ignored instead of throwing.
        presenter.detachView()
        _binding = null
        super.onDestroyView()
    }

    override fun showLoading() {
        _binding?.cardHistoricProgressView?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        _binding?.cardHistoricProgressView?.visibility = View.GONE
    }

    override fun showEmptyView() {
        // The empty layout and the list layout are exclusive: after either call, exactly one of
        // them is visible.
        binding.historicCardEmptyLayout.visibility = View.VISIBLE
        binding.historicCardLayout.visibility = View.GONE
    }

    override fun hideEmptyView() {
        binding.historicCardEmptyLayout.visibility = View.GONE
        binding.historicCardLayout.visibility = View.VISIBLE
    }

    /**
     * Each call replaces the previous adapter with a new anonymous one that captures historicList.
     * quantity is shown exactly as the presenter formatted it.
     */
    override fun updateHistoricCard(quantity: String, historicList: List<HistoricItem>) {
        binding.quantityTextView.text = quantity
        binding.historicRecyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // Holders are bare ViewHolders, and the row binding is rebuilt from itemView on each
            // bind.
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                ItemHistoricCardBinding.inflate(LayoutInflater.from(parent.context), parent, false).root) {}

            override fun getItemCount() = historicList.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // This fragment is passed as the OnItemClickListener, so row taps can reach
                // openHistoricStatus.
                bindRowView(ItemHistoricCardBinding.bind(holder.itemView), historicList[position], holder.itemView.context, this@HistoricCardFragment)
            }
        }
    }

    override fun openHistoricStatus(jobApplicationId: Int) {
        // Added to the parent's manager into the dashboard container, so the status screen covers
        // the whole dashboard and not just this card.
        HistoricHelper.addHistoricStatus(parentFragmentManager, HistoricStatusFragment.newInstance(jobApplicationId))
    }
}
