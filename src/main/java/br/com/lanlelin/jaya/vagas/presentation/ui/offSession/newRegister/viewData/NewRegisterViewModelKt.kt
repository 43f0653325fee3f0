package br.com.lanlelin.jaya.vagas.presentation.ui.offSession.newRegister.viewData
