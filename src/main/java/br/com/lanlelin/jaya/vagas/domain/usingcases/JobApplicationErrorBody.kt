package br.com.lanlelin.jaya.vagas.domain.usingcases

import br.com.lanlelin.jaya.vagas.datasource.model.JobApplicationError
import br.com.lanlelin.jaya.vagas.domain.responseModels.ErrorBody

/**
 * A refused application (HTTP 422) with the reasons the server gave.
 */
class JobApplicationErrorBody(statusCode: Int, val jobApplicationError: JobApplicationError) :
    ErrorBody(statusCode, "")
