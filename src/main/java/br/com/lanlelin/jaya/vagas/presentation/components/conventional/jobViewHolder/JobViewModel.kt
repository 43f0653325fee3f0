/*
 * Bundles the views of one job row (picture, applied marker, status icon, role, company,
 * hierarchy, place and date texts with their layouts, and a share button) so they travel as one
 * value.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.conventional.jobViewHolder

import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * As a data class, equals and hashCode compare these view references, not the text or images they
 * show.
 */
data class JobViewModel(
    val companyPicture: ImageView,
    val isAlreadyApplied: ConstraintLayout,
    val pcdStatus: AppCompatImageView,
    val roleName: TextView,
    val companyName: TextView,
    val hierarchyName: TextView,
    val localNameLayout: ConstraintLayout,
    val localName: TextView,
    val dateLayout: ConstraintLayout,
    val date: TextView,
    val shareItem: AppCompatImageButton
)
