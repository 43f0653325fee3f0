/*
 * Renders a vertically scrolling screen that tells the user a profile already exists, showing the
 * profile's idiom and document in bold inside a sentence. It then offers a password-recovery link
 * and a login button. Both actions go through the optional callback, so with a null callback, as
 * in the preview, taps do nothing. The content is four padded rows stacked in one Column: title,
 * message, recovery link and button.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.view.dupProfile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasAnnotatedText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTextWithClickablePart
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTitleText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButton
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonItems
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.NewRegisterInterface
import br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData.DupProfile

@Composable
fun NewRegisterDupProfileView(dupProfile: DupProfile, callback: NewRegisterInterface.FragmentDupProfileCallback?) {

    // Remembered so the scroll position survives recomposition instead of resetting to the top.
    val scrollState = rememberScrollState()
    val myDensity = LocalDensity.current
    // Multiplies 8 by the device density and then treats the result as dp, so the density is
    // applied twice. For example, at density 2.0 this gives 16.dp, which draws as 32 px.
    val sidePadding = 8.times(myDensity.density).dp
    val rowPadding = 20.0.dp

    // Background comes before padding, so the side padding area is filled with the theme colour.
    // verticalScroll comes after padding, so the padding stays fixed while the rows scroll inside
    // it.
    Column(modifier = Modifier
        .fillMaxWidth()
        .background(color = LocalVagasDesignSystem.colors.applicationColorScheme.background)
        .padding(start = sidePadding, end = sidePadding, bottom = 0.dp, top = 0.dp)
        .verticalScroll(state = scrollState)) {


        Row(modifier = Modifier.padding(rowPadding), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {
            VagasTitleText(text = stringResource(id = R.string.new_profile_dup_profile_title), textStyle = LocalVagasDesignSystem.typography.vagasBigTitleTextStyle)
        }
        Row(modifier = Modifier.padding(rowPadding), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {

            // Builds one string in the order plain, bold idiom, plain, bold document. The two
            // resource texts must carry their own spacing around the bold values.
            val myAnnotatedString = buildAnnotatedString {

                append(stringResource(id = R.string.new_register_dup_looks_like_text))

                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(dupProfile.idiom)
                }

                append(stringResource(id = R.string.new_register_dup_with_doc_text))

                withStyle(style = SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(dupProfile.document)
                }
            }

            // An unlimited line count lets the sentence wrap fully rather than be cut off on
            // narrow screens.
            VagasAnnotatedText(text = myAnnotatedString, maxLines = Int.MAX_VALUE)
        }

        Row(modifier = Modifier.padding(rowPadding), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {

            // The recovery link text is appended after a space and also passed as clickableText,
            // so only that trailing part should respond to taps.
            VagasTextWithClickablePart(
                text = stringResource(id = R.string.new_register_dup_in_case_text) + " " + stringResource(R.string.new_register_recover_link_text),
                clickableText = stringResource(R.string.new_register_recover_link_text),
                onClick = {
                    callback?.goToRecoveryPassword()
                })
        }

        Row(modifier = Modifier.padding(rowPadding), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Center) {

            VagasButton(
                buttonItem = VagasButtonItems(
                    type = VagasButtonType.CONFIRM,
                    text = stringResource(id = R.string.new_register_dup_profile_login_button).uppercase(),
                    color = LocalVagasDesignSystem.colors.bluebuttoncolor,
                    textColor = LocalVagasDesignSystem.colors.bluebuttontextcolor,
                    onClick = {
                        callback?.goToLogin()
                    }))
        }
    }
}

@Preview(showBackground = true)
@Composable
fun NewRegisterDupProfileViewPreview() {

    // Builds sample data with a null callback, so the preview renders both the link and the button
    // without any navigation behind them.
    val dup = DupProfile(document = "00000000000", idiom = "Português (Brasil)")

    NewRegisterDupProfileView(dupProfile = dup, callback = null)
}
