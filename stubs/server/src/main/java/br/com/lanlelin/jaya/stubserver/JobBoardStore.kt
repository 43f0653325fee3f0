package br.com.lanlelin.jaya.stubserver

// Stands in for the job board's back end behind the mobile API (the data NetworkApi reads and
// writes): an in-memory store seeded from jobboard-seed.json, with the rules the endpoints apply.

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import java.text.Normalizer
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID

class Named(val id: Int = 0, val name: String = "", val description: String = "")
class DocumentType(val id: Int = 0, val name: String = "", val countryId: Int = 0)
class State(val uf: String = "", val name: String = "")
class City(val name: String = "", val uf: String = "")
class Tip(val id: String = "", val title: String = "", val readingTime: String = "", val photo: String = "", val paragraphs: List<String> = emptyList())

class Job(
    val id: Int = 0, val title: String = "", val company: String = "", val companyText: String = "",
    val city: String = "", val uf: String = "", val country: String = "",
    val salaryMin: String = "", val salaryMax: String = "", val hiringType: String = "",
    val levelId: Int = 0, val areaId: Int = 0, val benefitIds: List<Int> = emptyList(), val pcd: Boolean = false,
    val workModel: String = "", val description: String = "", val published: String = "", val expiresInDays: Int = 0,
    val expired: Boolean = false, var suspended: Boolean = false, val positions: Int = 1, val mobile: Boolean = true,
    val requiredTests: Boolean = false, val educationId: Int = 0, val requiresCpf: Boolean = false,
    val requiresRegion: Boolean = false, val source: Int = 0
) {
    val closed get() = expired || suspended
    val local get() = "$city / $uf"
}

class Application(val id: Int = 0, val jobId: Int = 0, var userId: Int = 0, val applied: String = "",
                  val viewed: Boolean = false, val source: Int? = null)

class User(
    val id: Int = 0, val identity: String = "", val email: String = "", var password: String = "", var name: String = "",
    val cpf: String = "", val document: String = "", val documentTypeId: Int = 0, val birthDate: String = "",
    val pcd: Boolean = false, val city: String = "", val uf: String = "", val educationId: Int = 0,
    val areaIds: List<Int> = emptyList(), val levelIds: List<Int> = emptyList(), val roleWords: List<String> = emptyList(),
    val languageIds: List<Int> = emptyList(), val cvComplete: Boolean = false, var termsAcceptedOn: String? = null,
    val applications: List<Application> = emptyList(), val savedSearches: MutableList<SavedSearchEntry> = mutableListOf(),
    val recentSearches: MutableList<JsonObject> = mutableListOf()
) {
    var deletionRequestedOn: String? = null
    var photo: ByteArray? = null
}

class Seed(
    val minVersion: String = "", val recommendationSource: Int = 0, val pageSize: Int = 10, val photoSizeLimitKb: Int = 0,
    val countries: List<Named> = emptyList(), val documentTypes: List<DocumentType> = emptyList(),
    val states: List<State> = emptyList(), val cities: List<City> = emptyList(), val roles: List<Named> = emptyList(),
    val areas: List<Named> = emptyList(), val levels: List<Named> = emptyList(), val educationLevels: List<Named> = emptyList(),
    val benefits: List<Named> = emptyList(), val languages: List<Named> = emptyList(), val tips: List<Tip> = emptyList(),
    val jobs: List<Job> = emptyList(), val users: List<User> = emptyList()
)

class SavedSearchEntry(val savedOn: String = "", val search: JsonObject = JsonObject())

class Token(val value: String, val userId: Int?, val expiresAt: Long)

/** One error of a job application refusal: the code the app maps to N1-N5 and its message. */
class ApplicationError(val code: Int, val message: String)

class JobBoardStore(val seed: Seed) {
    val users = seed.users.toMutableList()
    val applications = seed.users.flatMap { user -> user.applications.onEach { it.userId = user.id } }.toMutableList()
    private val tokens = mutableMapOf<String, Token>()
    val devices = mutableMapOf<Int, MutableSet<String>>()
    val deviceReports = mutableListOf<String>()
    /** Path and query of every request served, in order. */
    val requests: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    private var nextId = 20000

    @Synchronized fun newId() = ++nextId

    @Synchronized fun issueToken(userId: Int?): Token =
        Token(UUID.randomUUID().toString().replace("-", ""), userId,
            System.currentTimeMillis() + tokenLifetimeSeconds * 1000).also { tokens[it.value] = it }

    /** The live token named by an "Authorization: Bearer <token>" header, or null. */
    @Synchronized fun token(authorization: String?): Token? {
        val value = authorization?.trim()?.removePrefix("Bearer")?.trim() ?: return null
        val token = tokens[value] ?: return null
        if (token.expiresAt < System.currentTimeMillis()) {
            tokens.remove(value)
            return null
        }
        return token
    }

    fun user(id: Int?) = users.firstOrNull { it.id == id }
    fun job(id: Int) = seed.jobs.firstOrNull { it.id == id }
    fun area(id: Int) = seed.areas.firstOrNull { it.id == id }
    fun level(id: Int) = seed.levels.firstOrNull { it.id == id }
    fun benefit(id: Int) = seed.benefits.firstOrNull { it.id == id }
    fun state(uf: String) = seed.states.firstOrNull { it.uf == uf }

    /** By identity or e-mail, ignoring case. */
    fun findUser(login: String) = users.filter { it.identity.equals(login, true) || it.email.equals(login, true) }

    fun applicationsOf(userId: Int) = applications.filter { it.userId == userId }.sortedByDescending { it.applied.toDate() }
    fun hasApplied(userId: Int?, jobId: Int) = applications.any { it.userId == userId && it.jobId == jobId }

    /** Open jobs matched by the search fields; every word of text must be found in the job. */
    fun search(text: String, place: String, filters: SearchFilters): List<Job> {
        val words = text.normalized().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val places = place.normalized().split(Regex("[-,/]")).map { it.trim() }.filter { it.isNotEmpty() }
        return seed.jobs.filter { job ->
            !job.closed && words.all { job.searchText().contains(it) } &&
                places.all { it == job.city.normalized() || it == job.uf.normalized() || it == state(job.uf)?.name?.normalized() } &&
                filters.accepts(job)
        }.sortedWith(
            if (filters.newestFirst) compareByDescending { it.published.toDate() }
            else compareByDescending<Job> { job -> words.sumOf { relevance(job, it) } }.thenByDescending { it.published.toDate() }
        )
    }

    private fun relevance(job: Job, word: String) =
        (if (job.title.normalized().contains(word)) 3 else 0) + (if (job.searchText().contains(word)) 1 else 0)

    private fun Job.searchText() = listOf(
        id.toString(), title, company, area(areaId)?.name, level(levelId)?.name, hiringType, workModel, description
    ).joinToString(" ").normalized()

    /**
     * Why the user cannot apply to the job, in the codes the app groups as N1 (2: closed), N2
     * (10: already applied), N3 (22: not open to applications from the app), N5 (15: required
     * tests on the site) and N4 (7, 13: what the profile lacks). Empty when the application goes
     * through.
     */
    fun applicationErrors(user: User, job: Job): List<ApplicationError> {
        if (job.closed) return listOf(ApplicationError(2, "Esta vaga não está mais disponível."))
        if (hasApplied(user.id, job.id)) {
            return listOf(ApplicationError(10, "Você já se candidatou a essa vaga utilizando o usuário '${user.identity}'"))
        }
        if (!job.mobile) return listOf(ApplicationError(22, "Esta vaga aceita candidaturas somente pelo site."))
        if (job.requiredTests) return listOf(ApplicationError(15, "Esta vaga exige testes que devem ser feitos no site."))
        val missing = mutableListOf<ApplicationError>()
        val education = seed.educationLevels.firstOrNull { it.id == job.educationId }
        if (education != null && user.educationId < education.id) {
            missing += ApplicationError(13, "A vaga requer o nível de escolaridade mínimo ${education.name} completo")
        }
        if (job.pcd && !user.pcd) missing += ApplicationError(7, "Vaga exclusiva para pessoas com deficiência.")
        if (job.requiresRegion && user.uf.isEmpty()) {
            missing += ApplicationError(7, "Para se candidatar a essa vaga é necessário preencher sua região de interesse.")
        }
        if (job.requiresCpf && user.cpf.isEmpty()) {
            missing += ApplicationError(7, "Para se candidatar a essa vaga é necessário preencher: CPF.")
        }
        return missing
    }

    @Synchronized fun apply(user: User, job: Job, source: Int?) =
        Application(newId(), job.id, user.id, today(), false, source).also { applications += it }

    /** Open jobs the user has not applied to, scored against the profile (0..1), best first. */
    fun recommendations(user: User): List<Pair<Job, Double>> =
        seed.jobs.filter { !it.closed && !hasApplied(user.id, it.id) && (!it.pcd || user.pcd) }
            .map { it to matchScore(user, it) }
            .filter { it.second > 0.0 }
            .sortedByDescending { it.second }

    private fun matchScore(user: User, job: Job): Double {
        val role = user.roleWords.any { words ->
            words.normalized().split(" ").all { job.title.normalized().contains(it) || area(job.areaId)?.name?.normalized()?.contains(it) == true }
        }
        val points = listOf(
            (job.areaId in user.areaIds) to 0.35, (job.levelId in user.levelIds) to 0.2, role to 0.25,
            (job.uf == user.uf || job.workModel == HOME_OFFICE) to 0.2
        )
        return if (user.areaIds.isEmpty() && user.roleWords.isEmpty()) 0.0 else points.filter { it.first }.sumOf { it.second }
    }

    /** Open jobs of the same area, else of the same level, other than the job itself. */
    fun similar(job: Job) = seed.jobs.filter { !it.closed && it.id != job.id }
        .sortedByDescending { (if (it.areaId == job.areaId) 2 else 0) + (if (it.levelId == job.levelId) 1 else 0) }
        .filter { it.areaId == job.areaId || it.levelId == job.levelId }
        .take(3)

    /** The saved search with novas_vagas: its matches published since it was saved. */
    fun withNewJobs(entry: SavedSearchEntry): JsonObject {
        val saved = entry.search
        fun text(name: String) = saved.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        fun flag(name: String) = saved.get(name)?.takeIf { !it.isJsonNull }?.asBoolean
        fun values(name: String, key: String) = saved.getAsJsonArray(name)?.map { it.asJsonObject.get(key).asString }.orEmpty()
        val matches = search(text("texto"), text("localizacao"), SearchFilters(
            values("beneficios", "id"), values("areas", "id"), values("niveis", "id"), values("modelo_local_trabalho", "nome"),
            pcd = flag("exclusiva_pcd"), internshipOrTrainee = flag("programa_estagio_trainee") == true))
        return saved.deepCopy().apply { addProperty("novas_vagas", matches.count { it.published.toDate() >= entry.savedOn.toDate() }) }
    }

    fun tipOfTheDay(): Tip = seed.tips[(LocalDate.now().dayOfYear - 1) % seed.tips.size]

    companion object {
        const val HOME_OFFICE = "100% Home Office"
        var tokenLifetimeSeconds = 7200L
        private val DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy")

        fun load(): JobBoardStore {
            val text = JobBoardStore::class.java.getResourceAsStream("jobboard-seed.json")!!.reader(Charsets.UTF_8).readText()
            val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()
            return JobBoardStore(gson.fromJson(text, Seed::class.java))
        }

        fun today(): String = LocalDate.now().format(DATE)
        fun String.toDate(): LocalDate = LocalDate.parse(this, DATE)
        fun String.normalized() = Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase().trim()
    }
}

/** The filter arrays and flags of a vagas search. */
class SearchFilters(
    val benefitIds: List<String> = emptyList(), val areaIds: List<String> = emptyList(), val levelIds: List<String> = emptyList(),
    val workModels: List<String> = emptyList(), val hiringTypes: List<String> = emptyList(),
    val pcd: Boolean? = null, val internshipOrTrainee: Boolean = false, val newestFirst: Boolean = false
) {
    fun accepts(job: Job) =
        benefitIds.all { id -> job.benefitIds.any { it.toString() == id } } &&
            (areaIds.isEmpty() || job.areaId.toString() in areaIds) &&
            (levelIds.isEmpty() || job.levelId.toString() in levelIds) &&
            (workModels.isEmpty() || workModels.any { it.equals(job.workModel, true) }) &&
            (hiringTypes.isEmpty() || hiringTypes.any { it.equals(job.hiringType, true) }) &&
            (pcd == null || job.pcd == pcd) &&
            (!internshipOrTrainee || job.hiringType in listOf("Estágio", "Trainee"))
}
