/*
 * Builds ErrorCustomElement instances from either one code and description or a list of job
 * application errors. Descriptions pass through formatToAnalyticsTextMode in both cases.
 */
package br.com.lanlelin.jaya.vagas.data.services.analytics.structure

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.presentation.extensions.formatToAnalyticsTextMode

object ErrorCustomElementConverter {


    fun errorToCustomElement(errorCode: Int, errorDescription: String): ErrorCustomElement {
        return ErrorCustomElement()
            .addElement(
                ErrorDimensionsElements(errorCode, errorDescription.formatToAnalyticsTextMode())
            )
    }

    /**
     * An empty list gives an element whose map is empty.
     */
    fun jobResponseToCustomElement(errorList: List<JobApplicationError.Error>): ErrorCustomElement {
        return ErrorCustomElement().addErrorElements(errorList)
    }
}
