/*
 * Lists two banner unit identifiers. VagasSecurity.decrypt resolves each one once, when the enum
 * entries are created.
 */
package br.com.lanlelin.jaya.vagas.presentation.ui.search.results

import br.com.lanlelin.jaya.network.security.VagasSecurity

enum class BannedUnitIds(val value: String) {
    FIRST_BANNER(VagasSecurity.decrypt("ukQK7dktlBJCBGEm72NzxEDtCf1/bDCzlHJOcNwmbJDo0+k5Bzkllqy2dyWXP1i8")),
    SND_BANNER(VagasSecurity.decrypt("ukQK7dktlBJCBGEm72NzxNRwUTuCAsdNZdgcJKgbzNkx/8FiJi/F2lYDYSzFY8W5"))
}
