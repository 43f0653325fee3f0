/*
 * Known notification category ids, each marking whether a link is expected with the message.
 */
package br.com.lanlelin.jaya.vagas.data.services.marketingcloud

enum class SfmcCategories(val id: String, val expectLink: Boolean) {
    SFMC_CV(id = "sfmc_curriculum", expectLink = false),
    SFMC_TIP(id = "sfmc_daily_tip", expectLink = false),
    SFMC_JOB(id = "sfmc_job_opportunity", expectLink = true)
}
