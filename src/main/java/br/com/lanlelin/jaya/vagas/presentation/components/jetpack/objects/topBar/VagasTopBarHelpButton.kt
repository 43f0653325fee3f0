/*
 * Wraps VagasTopBarButton as a help button, filling in the help icon, label and accessibility
 * description from resources, so a screen supplies only its activity and fragment manager.
 */
package br.com.lanlelin.jaya.vagas.presentation.components.jetpack.objects.topBar

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import br.com.lanlelin.jaya.vagas.R
import br.com.lanlelin.jaya.vagas.presentation.ui.help.HelpPage

@Composable
fun VagasTopBarHelpButton(
    activity: FragmentActivity,
    supportFragmentManager: FragmentManager
) {

    // Each click passes the given activity and fragment manager unchanged to
    // HelpPage.callHelpCategoryPage.
    VagasTopBarButton(
        icon = painterResource(id = R.drawable.toolbar_help_vector_icon_button),
        label = stringResource(id = R.string.login_toolbar_help_button_text),
        contentDescription = stringResource(id = R.string.login_help_button_content_description),
        onClick = {
            HelpPage.callHelpCategoryPage(activity, supportFragmentManager)
        }
    )
}
