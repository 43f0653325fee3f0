/*
 * Renders one result from viewModel.messageType, which supplies the image, title, message and
 * button labels. A scrolling column takes the free height so the buttons stay below it.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.jobApplication

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTitleText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.buttons.VagasButtonCallback

/**
 * The result of an application: picture, title, message (or the list of what the profile lacks)
 * and the result's buttons.
 */
@Composable
fun JobApplicationContent(
    viewModel: JobApplicationResultsViewModel,
    buttonsCallback: VagasButtonCallback?,
    titleTopPadding: Dp,
    context: Context
) {
    val messageType = viewModel.messageType
    Column(modifier = Modifier.fillMaxSize().padding(top = 56.dp)) {
        // weight(1f) gives the scroll area all the height left after the buttons, which keeps the
        // buttons at the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            // Only an applied job uses the image area with viewModel.imageUrl. Other results show
            // a local image, or none when imageId is null.
            if (messageType == JobApplicationMessages.APPLIED_JOB) {
                AppliedJobImageArea(Modifier.fillMaxWidth().padding(top = 30.dp), messageType.imageId, viewModel.imageUrl)
            } else {
                messageType.imageId?.let { BasicFailedReturnJobApplicationImage(it) }
            }
            Column(modifier = Modifier.padding(top = titleTopPadding)) {
                VagasTitleText(getTitle(messageType, messageType.titleId, viewModel.userName, context))
            }
            // A message resource wins; without one, the text comes from viewModel.messageContent.
            // At most 10 lines are shown.
            val message = messageType.messageId?.let { stringResource(id = it) } ?: viewModel.messageContent
            VagasText(modifier = Modifier.fillMaxWidth().padding(20.dp), text = message, textStyle = jobApplicationTextFieldStyleBlack, maxLines = 10)
            // Only the N4 result adds the list of what the profile lacks.
            if (messageType == JobApplicationMessages.INCOMPATIBLE_PROFILE_N4) ListIncompatibleItems(viewModel.incompatibleList)
        }
        // The button labels come from the result; needASimpleBackButton is passed on from the job
        // data.
        JobApplicationBottomButtonsArea(
            messageType.button1LabelId,
            messageType.button2LabelId,
            buttonsCallback,
            viewModel.jobData.needASimpleBackButton
        )
    }
}
