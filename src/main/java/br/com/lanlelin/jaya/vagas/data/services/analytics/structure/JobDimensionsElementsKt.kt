/*
 * Shared default sent as the site-application analytics dimension.
 */
@file:JvmName("JobDimensionsElementsKt")

package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

const val SITE_APPLICATION = "android-app"
