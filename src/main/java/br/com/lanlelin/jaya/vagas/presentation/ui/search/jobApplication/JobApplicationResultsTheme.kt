/*
 * Holds the fixed colors, a Material 3 light color scheme and two text styles that the job
 * application result screens draw with.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasFonts
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.base.VagasSizes

/**
 * Overrides only primary, secondary and onError; every other role keeps the Material 3 light
 * default. The onError value is the same literal as jobAlertRedColor below.
 */
val jobApplicationHeaders = lightColorScheme(
    primary = Color(0xFF02A97F),
    secondary = Color(0xFFF7B500),
    onError = Color(0xFFDA3333)
)

//jetpack job application styles
val jobAlertBackgroundColor = Color(0xFFFFFFFF)
val jobAlertBlackColor = Color(0xFF000000)
val jobAlertRedColor = Color(0xFFDA3333)
val jobAlertButtonTopLine = Color(0xFFC8C8C8)
val jobAlertWhitebuttoncolor = Color(0xFFFFFFFF)
val jobAlertWhitebuttontextcolor = Color(0xFF707070)
val jobAlertBluebuttoncolor = Color(0xFF0081DE)
val jobAlertBluebuttontextcolor = Color(0xFFFFFFFF)

/**
 * The black and red variants differ only in text color; both center 18 sp regular Open Sans text
 * on the white alert background with the shared regular line height.
 */
val jobApplicationTextFieldStyleBlack = TextStyle(
    color = jobAlertBlackColor,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = VagasFonts.regularOpenSansFont,
    background = jobAlertBackgroundColor,
    textAlign = TextAlign.Center,
    lineHeight = VagasSizes.regularLineHeight
)

/**
 * Changing size, font or line height here leaves this style out of step with the black one unless
 * both are edited together.
 */
val jobApplicationTextFieldStyleRed = TextStyle(
    color = jobAlertRedColor,
    fontSize = 18.sp,
    fontWeight = FontWeight.Normal,
    fontFamily = VagasFonts.regularOpenSansFont,
    background = jobAlertBackgroundColor,
    textAlign = TextAlign.Center,
    lineHeight = VagasSizes.regularLineHeight
)
