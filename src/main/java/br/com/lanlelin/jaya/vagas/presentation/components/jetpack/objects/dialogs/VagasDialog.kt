/*
 * Two dialog pieces share the design-system colors, sizes and strings. VagasSimpleDialog draws a
 * rounded, bordered card with a close button at the top right, an optional title, a scrollable
 * message and a row for caller-supplied content; it has no visibility state, so the caller decides
 * when to show it and hides it through onCloses. VagasDialogWithOptions keeps its own open/closed
 * flag: a drop-down icon opens a list in a Dialog, and tapping an entry updates the caller's
 * selectedOption state, reports the entry's id and closes the list.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import br.com.lanlelin.jaya.vagas.datasource.model.OptionItem
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.VagasTitleText
import br.com.lanlelin.jaya.vagas.presentation.components.jetpack.theme.LocalVagasDesignSystem

@Composable
fun VagasSimpleDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    message: String,
    focusManager: FocusManager,
    onCloses : () -> Unit,
    content: @Composable () -> Unit
) {
    // Remembered so the message keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()
    // The outer box clips everything to the same 8.dp corners that the inner border uses. The
    // empty clickable gives the box a click handler with no action, and the tap detector clears
    // focus from any focused field when the card is tapped.
    Box(
        modifier = modifier
            .background(Color.Transparent)
            .clickable {  }
            .pointerInput(Unit) {
                detectTapGestures(onTap = { focusManager.clearFocus() } )
            }
            .clip(RoundedCornerShape(8.dp))
    ) {
        Column(
            modifier = Modifier
                .border(
                    1.dp,
                    LocalVagasDesignSystem.colors.borderfield,
                    RoundedCornerShape(8.dp)
                )
                .background(LocalVagasDesignSystem.colors.background)
                .padding(
                    horizontal = LocalVagasDesignSystem.sizes.textFieldHorizontalPadding,
                    vertical = LocalVagasDesignSystem.sizes.textFieldHorizontalPadding
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // The close row stretches to full width and pushes the icon to the end, so the button
            // always sits in the top-right corner above the title and message.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = onCloses
                ) {
                    // The icon is drawn at 16.dp and its accessibility text comes from a string
                    // resource in the design system.
                    Icon(
                        modifier = Modifier.size(16.dp),
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(
                            id = LocalVagasDesignSystem.strings.closeIconDescription
                        )
                    )
                }
            }

            // With the default empty title the whole title row is left out, so the message sits
            // directly under the close button.
            if(title.isNotEmpty()){

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top
                ) {
                    VagasTitleText(
                        text = title,
                        horizontalPadding = LocalVagasDesignSystem.sizes.textFieldHorizontalPadding,
                        textStyle = LocalVagasDesignSystem.typography.vagasDialogTitleTextStyle,
                    )
                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        LocalVagasDesignSystem.sizes.textFieldVerticalPadding
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {

                // maxLines is unbounded, so the full message is laid out and this column's
                // vertical scroll handles text taller than the space the dialog gets.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    VagasText(
                        text = message,
                        textStyle = LocalVagasDesignSystem.typography.vagasDialogContentTextStyle,
                        maxLines = Int.MAX_VALUE
                    )
                }

            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = LocalVagasDesignSystem.sizes.textFieldHorizontalPadding
                    ),
                horizontalArrangement = Arrangement.SpaceAround,
                verticalAlignment = Alignment.Top
            ) {
                // Caller content such as action buttons goes last, spread across the width by
                // SpaceAround.
                content()
            }

        }
    }
}

@Composable
private fun VagasDialogWithOptions(
    options: List<OptionItem>,
    onOptionSelected: (String) -> Unit, selectedOption: MutableState<String>,
    contentDescription: String
) {
    // Starts closed and is remembered per call site, so each dropdown opens and closes on its own.
    val showDialog = remember { mutableStateOf(false) }

    // Only the drop-down icon is shown inline; the option list appears in a separate window when
    // it is tapped.
    Box (
        modifier = Modifier.wrapContentHeight(),
        contentAlignment = Alignment.Center
    ){
        IconButton(
            onClick = { showDialog.value = true }
        ) {
            Icon(
                imageVector = Icons.Default.ArrowDropDown,
                contentDescription = contentDescription
            )
        }
    }

    if (showDialog.value) {
        // Dismissing from outside the list only resets the flag; selectedOption and the callback
        // are left untouched.
        Dialog(onDismissRequest = { showDialog.value = false }) {
            Surface(

            ) {
                LazyColumn {
                    // Rows are built by index, so duplicate names still get separate rows, and an
                    // empty list opens a dialog with no entries.
                    items(options.size) { index ->
                        val item = options[index]
                        Text(
                            text = item.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // The name is written to the shared state first, then the
                                    // callback gets the id as text, then the list closes. For
                                    // example, picking an entry named Remote with id 3 sets
                                    // selectedOption to Remote and passes "3".
                                    selectedOption.value = item.name
                                    onOptionSelected(item.id.toString())
                                    showDialog.value = false
                                }
                                .padding(8.dp)
                        )
                    }
                }
            }
        }
    }
}
