package br.com.lanlelin.jaya.vagas.domain.services;

/**
 * The kinds of push the app handles: typeId is the "type" of an FCM payload (or the category of a
 * Marketing Cloud push), notificationId the id its system notification is shown under.
 */
public enum NotificationsType {
    SAVED_SEARCH_NOTIFICATIONS("pesquisa_salva", 1),
    PASSWORD_CHANGED_NOTIFICATIONS("senha_alterada", 2),
    ACCOUNT_DELETED_NOTIFICATIONS("conta_excluida", 3),
    CURRICULUM_VIEWED("curriculo_visualizado", 4),
    GERAL_NOTIFICATIONS("geral", 5),
    RECOMMENDATIONS_NOTIFICATIONS("recomendacoes", 6),
    OPEN_SEARCH_VIEW("abrir_busca", 7),
    SFMC_CURRICULUM("sfmc_curriculum", 8),
    SFMC_DAILY_TIP("sfmc_daily_tip", 9),
    SFMC_JOB_OPPORTUNITY("sfmc_job_opportunity", 10),
    UNKNOWN("", 0);

    private final String typeId;
    private final int notificationId;

    NotificationsType(String typeId, int notificationId) {
        this.typeId = typeId;
        this.notificationId = notificationId;
    }

    public String getTypeId() {
        return typeId;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * An id no type has (or null) gives UNKNOWN.
     */
    public static NotificationsType getNotificationType(String typeId) {
        for (NotificationsType type : values()) {
            if (type.typeId.equals(typeId)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
