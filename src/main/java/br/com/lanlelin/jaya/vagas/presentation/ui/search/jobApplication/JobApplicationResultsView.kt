/*
 * Renders the job-application result screen in Compose. JobApplicationResultsView wraps a Scaffold
 * in the app theme and hands the view model and callbacks to JobApplicationTopBar for the top bar
 * and JobApplicationContent for the body. The helpers below build the pieces: a title with the
 * user's name filled in, a centered failure image, the company logo with a checkmark overlay, a
 * red list of incompatible items, and a bottom bar of up to two buttons whose clicks go to a
 * VagasButtonCallback. The preview fills a view model through collectData before drawing the
 * screen.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasCheckedMarkImage
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasEnterprisePlaceholderImage
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasImage
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasSimpleListView
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasSpacer
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.vagasLoadImageFromUrl
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasBottomButtonsArea
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonItems
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonType
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.textField.VagasTextField
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar.VagasTopBarAreaCallback
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.VagasApplicationTheme
import br.com.lanlelin.jaya.vagas.presentation.extensions.isNotNullOrEmpty
import java.util.ArrayList
import java.util.Locale

@Composable
fun JobApplicationResultsView(
    viewModel: JobApplicationResultsViewModel,
    context: Context,
    buttonsCallback: VagasButtonCallback?,
    topBarCallback: VagasTopBarAreaCallback?
) {
    val density = LocalDensity.current.density
    // Scales 10 by the display density before turning it into dp, so a density of 2.0 gives 20.dp.
    val spaceOne = (density * 10).dp
    // The body always receives this fixed 20.dp as its title top padding.
    var titleTopPadding = 20.dp

    VagasApplicationTheme {
        Scaffold(
            topBar = { JobApplicationTopBar(viewModel, topBarCallback) },
            content = { JobApplicationContent(viewModel, buttonsCallback, titleTopPadding, context) }
        )
    }
}

// Only the "applied job" message has the user's name placeholder filled in
fun getTitle(messageType: JobApplicationMessages, titleId: Int, userName: String, context: Context): String {
    // The resource is loaded first, then every literal "#NAME" token is replaced, so "Hi #NAME!"
    // with userName "guest" becomes "Hi guest!". For other message types the raw text is returned,
    // so any "#NAME" token in them stays as it is.
    val title = context.getString(titleId)
    return if (messageType == JobApplicationMessages.APPLIED_JOB) {
        title.replace("#NAME", userName)
    } else {
        title
    }
}

@Composable
fun BasicFailedReturnJobApplicationImage(image: Int) {
    // The outer Box spans the full width with 30dp of top padding, and the inner Box aligned to
    // Center centers the image horizontally in that width.
    Box(modifier = Modifier.fillMaxWidth().padding(top = 30.dp)) {
        Box(modifier = Modifier.align(Alignment.Center)) {
            VagasImage(image = image, modifier = Modifier.align(Alignment.Center))
        }
    }
}

@Composable
fun AppliedJobImageArea(modifier: Modifier, imageInt: Int? = null, imageUrl: String? = null) {
    Box(modifier = modifier) {
        Box(modifier = Modifier.align(Alignment.Center)) {

            // A non-null, non-empty URL takes precedence over imageInt. The let below re-checks
            // for null to get a non-null String for the call.
            if (imageUrl.isNotNullOrEmpty()) {

                imageUrl?.let { url ->
                    AppliedJobEnterpriseImage(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(start = 16.dp, end = 16.dp)
                            .width(72.dp)
                            .height(72.dp)
                            .border(3.dp, jobAlertButtonTopLine, RoundedCornerShape(4.dp)),
                        imageUrl = url)
                }

            } else {
                // When there is no usable URL and imageInt is null, only the checkmark is drawn.
                imageInt?.let {
                    VagasEnterprisePlaceholderImage(
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(start = 16.dp, end = 16.dp),
                        imageInt = it)
                }
            }
            // The checkmark is composed after the logo, so it is drawn on top, pinned to the inner
            // box's bottom-end corner.
            VagasCheckedMarkImage(modifier = Modifier.align(Alignment.BottomEnd).padding(bottom = 2.dp).width(32.dp).height(32.dp))
        }
    }
}

@Composable
fun AppliedJobEnterpriseImage(modifier: Modifier, imageUrl: String) {

    // When vagasLoadImageFromUrl returns null, nothing is composed here. The 72dp bordered frame
    // passed in as modifier then does not appear either.
    vagasLoadImageFromUrl(imageUrl)?.let { bitmap ->
        Box(modifier = modifier) {
            VagasImage(bitmap, Modifier.fillMaxWidth().align(Alignment.Center).padding(start = 16.dp, end = 16.dp))
        }
    }
}

@Composable
fun ListIncompatibleItems(itemList : List<String>) {
    // remember keeps the TextFieldValue across recompositions. It starts empty, and only its value
    // is passed to VagasTextField in this call.
    val text = remember { mutableStateOf(TextFieldValue()) }

    Column {
        VagasTextField(text.value)
        VagasSimpleListView(itemList = itemList, textStyle = jobApplicationTextFieldStyleRed)
    }
}

@Composable
fun JobApplicationBottomButtonsArea(
    whiteButtonId: Int?,
    blueButtonId: Int?,
    callback: VagasButtonCallback?,
    isASimpleBackButton: Boolean = false) {

    // Buttons are added white first, then blue, so a CONFIRM button always comes before a GO_TO
    // button in the list given to VagasBottomButtonsArea.
    val items = ArrayList<VagasButtonItems>()

    // A null id yields no title, and so no white button. stringResource must run in composable
    // scope, which this function provides. Locale.ROOT keeps the uppercasing independent of the
    // device language.
    val whiteTitle = if (whiteButtonId == null) {
        null
    } else {
        val baseTitle = stringResource(id = whiteButtonId)
        baseTitle.uppercase(Locale.ROOT)
    }

    whiteTitle?.let {

        items.add(
            VagasButtonItems(
                type = VagasButtonType.CONFIRM,
                text = it,
                color = jobAlertWhitebuttoncolor,
                textColor = jobAlertWhitebuttontextcolor,
                onClick = {
                    callback?.onButtonClick(VagasButtonType.CONFIRM, it)
                }))
    }

    // The blue id is resolved even when isASimpleBackButton is set, because the back text below
    // only replaces it when this title is non-null.
    val baseTitle = if (blueButtonId == null) {
        null
    } else {
        val buttonText = stringResource(id = blueButtonId)
        buttonText.uppercase(Locale.ROOT)
    }

    // With isASimpleBackButton set, the text becomes R.string.simpleBackButton, which is not
    // uppercased, and the callback receives that text. If blueButtonId is null, no back button
    // appears even with the flag set.
    baseTitle?.let {
        var title = it
        if (isASimpleBackButton) {
            title = stringResource(id = R.string.simpleBackButton)
        }

        items.add(
            VagasButtonItems(
                type = VagasButtonType.GO_TO,
                text = title,
                color = jobAlertBluebuttoncolor,
                textColor = jobAlertBluebuttontextcolor,
                onClick = {
                    callback?.onButtonClick(VagasButtonType.GO_TO, title)
                }))
    }

    Column {

        // A 1dp full-width line in jobAlertButtonTopLine color is drawn as a separator above the
        // button row.
        Row {
            Box {
                VagasSpacer(
                    color = jobAlertButtonTopLine,
                    height = 1.dp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter))
            }
        }

        Row() {
            VagasBottomButtonsArea(items)
        }
    }
}

@Preview
@Composable
fun PreviewCustomScreen() {
    val context = LocalContext.current
    val model = JobApplicationResultsViewModel()
    // INCOMPATIBLE_PROFILE_N4 is set together with an error list, so the preview shows the
    // incompatible-profile state.
    model.messageType = JobApplicationMessages.INCOMPATIBLE_PROFILE_N4
    model.imageUrl = "https://cdn.example/img/logosMkt/logo.gif"
    val errorList = ArrayList<JobApplicationError.Error>()
    // The list holds repeated entries, which are all passed to collectData, duplicates included.
    errorList.add(JobApplicationError.Error(13, "A vaga requer o nível de escolaridade mínimo Ensino Fundamental (1o. Grau) completo"))
    errorList.add(JobApplicationError.Error(7, "Vaga exclusiva para pessoas com deficiência."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse."))
    errorList.add(JobApplicationError.Error(7, "Para se candidatar a essa vaga é necessário preencher: CPF. / Para se candidatar a essa vaga é necessário preencher o documento."))

    model.collectData(errorList)

    // Both callbacks are null, so in this file a button click skips the callback?.onButtonClick
    // call and does nothing.
    JobApplicationResultsView(model, context, null, null)
}
