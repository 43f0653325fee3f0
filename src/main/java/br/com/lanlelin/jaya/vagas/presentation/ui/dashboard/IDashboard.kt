/*
 * Contract between the dashboard screen and its presenter. The view asks the presenter for the
 * name and photo URL. The presenter drives the view's picture-loading and refresh calls around an
 * upload.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.dashboard

import android.net.Uri
import br.com.lanlelin.jaya.vagas.presentation.ui.base.IBaseView

/**
 * The logged-in home: the user's name and photo, and the photo upload.
 */
interface IDashboard {
    interface View : IBaseView {
        fun fillUserData()
        fun showPictureLoading()
        fun hidePictureLoading()
        fun clearPictureStored()
        fun updateUserPicture()
    }

    interface Presenter {
        fun checkIfHasRecentSearchToSend()
        fun registerUpdateUserObservable()
        fun getUserPhotoUrl(): String
        /**
         * The name may be null while the photo URL is declared non-null, so callers must handle a
         * missing name.
         */
        fun getUserName(): String?
        fun onImageSelected(selectedImage: Uri)
        fun getUserInfo()
        fun showImageSizeMessage()
        fun updateUserPictureInOthersView()
        fun storeNewUserPicture(photoUrl: String)
    }
}
