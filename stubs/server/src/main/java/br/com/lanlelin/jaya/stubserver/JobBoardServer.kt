/*
 * Each request is recorded in store.requests, then matched by regex against every route's path
 * with {placeholders} turned into capture groups. An unmatched path gives 404, and a matched path
 * with the wrong method gives 405. Auth.ANY needs any token the store recognises, while Auth.USER
 * needs one that carries a user id; the password grant of oauth/token issues such tokens, and
 * client_credentials issues tokens without one. Handlers run inside synchronized(store), and a
 * RuntimeException from a handler becomes a 400. Replies are Gson-encoded maps, or raw
 * octet-stream bytes for photos, and a 204 or a body-less reply sends no body. start() always
 * stops the running server first and reseeds the store unless keepStore is set, so tests that read
 * JobBoardServer.store see the state of the current run.
 */
package br.com.lanlelin.jaya.stubserver

// Stands in for the job board's mobile API server: every endpoint NetworkApi declares, on
// 127.0.0.1 and a free port, answered from JobBoardStore. Started in-process by tests
// (JobBoardServer.start() gives the base URL for ApiBuilder) or on its own through main().

import br.com.lanlelin.jaya.stubserver.JobBoardStore.Companion.toDate
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.format.TextStyle
import java.util.Base64
import java.util.Locale
import kotlin.math.max

object JobBoardServer {
    private class Call(val exchange: HttpExchange, val path: List<String>, val token: Token?, val store: JobBoardStore) {
        val query = parseForm(exchange.requestURI.rawQuery)
        val body: ByteArray by lazy { exchange.requestBody.readBytes() }
        val user get() = store.user(token?.userId)
        val baseUrl get() = "http://${exchange.requestHeaders.getFirst("Host")}/"
        fun json(): JsonObject = JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
        fun q(name: String) = query[name]?.firstOrNull().orEmpty()
    }

    private class Reply(val code: Int, val body: Any? = null, val bytes: ByteArray? = null)

    private enum class Auth { NONE, ANY, USER }

    private class Route(val method: String, path: String, val auth: Auth, val handle: (Call) -> Reply) {
        val pattern = Regex("/" + path.replace(Regex("\\{[a-z_]+}"), "([^/]+)"))
    }

    private const val V1 = "v1/pt-BR/api_mobile/"
    private const val V2 = "v2/pt-BR/api_mobile_v2/"
    private const val V3 = "v3/pt-BR/api_mobile_v3/"
    private const val V4 = "v4/pt-BR/api_mobile_v4/"

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var server: HttpServer? = null
    lateinit var store: JobBoardStore
        private set

    /** Starts on 127.0.0.1 with a free port and a freshly seeded store (or, coming back, the one it had); returns the base URL. */
    @Synchronized
    fun start(port: Int = 0, keepStore: Boolean = false): String {
        stop()
        if (!keepStore) store = JobBoardStore.load()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
            createContext("/") { exchange -> try { serve(exchange) } finally { exchange.close() } }
            start()
        }
        return "http://127.0.0.1:${server!!.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    @JvmStatic
    fun main(args: Array<String>) {
        println("Job board API stand-in at " + start(args.firstOrNull()?.toInt() ?: 0))
    }

    private fun serve(exchange: HttpExchange) {
        val rawPath = exchange.requestURI.rawPath
        store.requests += exchange.requestURI.toString()
        val matches = routes.filter { it.pattern.matches(rawPath) }
        val route = matches.firstOrNull { it.method == exchange.requestMethod }
        val token = store.token(exchange.requestHeaders.getFirst("Authorization"))
        val reply = when {
            route == null -> Reply(if (matches.isEmpty()) 404 else 405, error("Recurso não encontrado."))
            route.auth == Auth.ANY && token == null -> Reply(401, error("Token inválido ou expirado."))
            route.auth == Auth.USER && token?.userId == null -> Reply(401, error("Token inválido ou expirado."))
            else -> try {
                synchronized(store) { route.handle(Call(exchange, route.pattern.matchEntire(rawPath)!!.groupValues.drop(1), token, store)) }
            } catch (e: RuntimeException) {
                Reply(400, error("Requisição inválida: ${e.message}"))
            }
        }
        val bytes = reply.bytes ?: reply.body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
        exchange.responseHeaders.add("Content-Type", if (reply.bytes != null) "application/octet-stream" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(reply.code, if (bytes == null || reply.code == 204) -1 else bytes.size.toLong())
        if (bytes != null && reply.code != 204) exchange.responseBody.write(bytes)
    }

    private fun error(message: String) = mapOf("erros" to listOf(mapOf("mensagem" to message)))

    private fun parseForm(raw: String?): Map<String, List<String>> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.map { it.split('=', limit = 2) }
            .groupBy({ URLDecoder.decode(it[0], "UTF-8") }, { URLDecoder.decode(it.getOrElse(1) { "" }, "UTF-8") })

    /** A Basic header with a base64 "key:secret" pair: the client the app identifies itself as. */
    private fun isClient(authorization: String?) = authorization?.startsWith("Basic ") == true &&
        runCatching { String(Base64.getDecoder().decode(authorization.removePrefix("Basic ").trim())).contains(':') }.getOrDefault(false)

    private val routes: List<Route> = listOf(
        Route("POST", "oauth/token", Auth.NONE, ::token),
        Route("GET", V2 + "info", Auth.USER) { Reply(200, userJson(it.user!!, it.token!!, it.baseUrl)) },
        Route("GET", V3 + "login/idiomas", Auth.ANY, ::languages),
        Route("POST", V3 + "usuarios", Auth.ANY, ::register),
        Route("PATCH", V3 + "usuarios/{id}", Auth.USER) { call -> ownUser(call) { user ->
            if (call.json().getAsJsonObject("termo_de_aceite")?.get("aceito")?.asBoolean != true) Reply(422, error("Aceite ausente."))
            else Reply(200).also { user.termsAcceptedOn = JobBoardStore.today() }
        } },
        Route("GET", V3 + "/usuarios/{id}/checar_delecao", Auth.USER) { call -> ownUser(call) { user ->
            if (user.deletionRequestedOn != null) Reply(200) else Reply(404, error("Nenhuma solicitação de exclusão."))
        } },
        Route("DELETE", V3 + "usuarios//{id}", Auth.USER) { call -> ownUser(call) { user ->
            if (user.deletionRequestedOn != null) Reply(422, error("Exclusão já solicitada."))
            else Reply(200).also { user.deletionRequestedOn = JobBoardStore.today() }
        } },
        Route("POST", V2 + "editar_foto_perfil", Auth.USER, ::uploadPhoto),
        Route("GET", "fotos/{id}", Auth.NONE) { call ->
            call.store.user(call.path[0].toIntOrNull())?.photo?.let { Reply(200, bytes = it) } ?: Reply(404, error("Foto não encontrada."))
        },
        Route("GET", V3 + "vagas", Auth.ANY, ::search),
        Route("GET", V2 + "vagas/{id}", Auth.ANY) { call ->
            val job = call.store.job(call.path[0].toInt())
            if (job == null || (job.closed && call.q("buscar_vagas_expiradas_ou_suspensas") != "true")) Reply(404, error("Vaga não encontrada."))
            else Reply(200, jobDetailsJson(call.store, job, call.token?.userId))
        },
        Route("POST", V3 + "candidaturas", Auth.USER, ::applyToJob),
        Route("GET", V2 + "dashboard/historico_candidatura", Auth.USER, ::historicCard),
        Route("GET", V2 + "dashboard/lista_candidaturas", Auth.USER, ::historicList),
        Route("GET", V3 + "candidaturas/{id}/status", Auth.USER, ::historicStatus),
        Route("GET", V3 + "pesquisas_salvas", Auth.USER) { call -> Reply(200, call.user!!.savedSearches.map { call.store.withNewJobs(it) }) },
        Route("POST", V3 + "pesquisas_salvas", Auth.USER) { call ->
            val saved = SavedSearchEntry(JobBoardStore.today(), call.json().apply { addProperty("id", call.store.newId()) })
            call.user!!.savedSearches += saved
            Reply(201, call.store.withNewJobs(saved))
        },
        Route("DELETE", V2 + "pesquisas_salvas/{id}", Auth.USER) { call ->
            if (call.user!!.savedSearches.removeIf { it.search.get("id").asInt == call.path[0].toIntOrNull() }) Reply(204)
            else Reply(404, error("Pesquisa salva não encontrada."))
        },
        Route("GET", V2 + "pesquisas/historico", Auth.USER) { call -> Reply(200, call.user!!.recentSearches) },
        Route("POST", V3 + "pesquisas/historico", Auth.USER) { call ->
            val searches = call.json().getAsJsonArray("pesquisas").map { it.asJsonObject }
            call.user!!.recentSearches.apply {
                removeAll { old -> searches.any { it.get("cargo") == old.get("cargo") && it.get("local") == old.get("local") } }
                addAll(0, searches)
            }
            Reply(201)
        },
        Route("GET", V2 + "cargos", Auth.ANY) { call -> Reply(200, mapOf("cargos" to call.store.seed.roles.map { it.name })) },
        Route("GET", V1 + "busca_por_estado_cidade", Auth.ANY, ::locales),
        Route("GET", V2 + "paises", Auth.ANY) { call -> Reply(200, call.store.seed.countries.map { mapOf("id" to it.id, "nome" to it.name) }) },
        Route("GET", V2 + "tipos_de_documento", Auth.ANY) { call ->
            Reply(200, call.store.seed.documentTypes.map { mapOf("id" to it.id, "nome" to it.name, "pais_id" to it.countryId) })
        },
        Route("GET", V2 + "versao_minima", Auth.ANY) { call -> Reply(200, mapOf("versao_minima" to call.store.seed.minVersion)) },
        Route("GET", V3 + "dashboard/dica_do_dia", Auth.ANY) { call ->
            val tip = call.store.tipOfTheDay()
            Reply(200, mapOf("id" to tip.id, "titulo" to tip.title, "tempo_de_leitura" to tip.readingTime,
                "foto" to call.baseUrl + tip.photo, "descricao" to tip.paragraphs))
        },
        Route("POST", V2 + "dispositivos_registrados", Auth.USER) { call ->
            val deviceToken = call.json().get("token")?.asString.orEmpty()
            if (deviceToken.isEmpty()) Reply(422, error("Token do dispositivo ausente."))
            else Reply(201).also { call.store.devices.getOrPut(call.user!!.id) { mutableSetOf() } += deviceToken }
        },
        Route("POST", V3 + "dispositivos_info", Auth.ANY) { call ->
            val report = call.json()
            if (listOf("sistema_operacional", "dispositivo", "aplicativo", "root").all { report.has(it) }) {
                call.store.deviceReports += report.toString()
                Reply(204)
            } else Reply(422, error("Dados do dispositivo incompletos."))
        },
        Route("GET", V4 + "dashboard/match_ia_h", Auth.USER, ::recommendations),
        Route("GET", V4 + "dashboard/detalhe_vaga/{id}", Auth.ANY) { call ->
            val job = call.store.job(call.path[0].toInt())?.takeIf { !it.closed }
            val user = call.user
            if (job == null) Reply(404, error("Vaga não encontrada."))
            else Reply(200, mapOf("anuncio_publicado" to recommendationJson(call.store, job, user?.let { call.store.recommendations(it) }
                ?.firstOrNull { it.first.id == job.id }?.second, true)))
        },
    )

    /* ---------- account ---------- */

    private fun token(call: Call): Reply {
        val form = parseForm(String(call.body, Charsets.UTF_8))
        fun field(name: String) = form[name]?.firstOrNull().orEmpty()
        if (!isClient(call.exchange.requestHeaders.getFirst("Authorization"))) {
            return Reply(401, mapOf("error" to "invalid_client", "error_description" to "Cliente não autorizado."))
        }
        return when (field("grant_type")) {
            "client_credentials" -> Reply(200, sessionJson(call.store.issueToken(null)))
            "password" -> {
                val login = field("username")
                val candidates = call.store.findUser(login).filter { it.password == field("password") }
                val language = field("idioma_id").toIntOrNull()
                val user = candidates.singleOrNull()
                when {
                    user == null -> loginError("UsuarioOuSenhaInvalidos", "Usuário ou senha inválidos.")
                    login.contains('@') && user.languageIds.size > 1 && language !in user.languageIds ->
                        loginError("LoginEmailDuplicadoSemIdioma", "Este e-mail pertence a mais de um perfil. Tente entrar com seu usuário.")
                    else -> Reply(200, sessionJson(call.store.issueToken(user.id)))
                }
            }
            else -> Reply(400, mapOf("error" to "unsupported_grant_type", "error_description" to "Tipo de concessão não suportado."))
        }
    }

    private fun loginError(key: String, message: String) = Reply(403, mapOf("error" to key, "error_description" to message))

    private fun sessionJson(token: Token) = mapOf(
        "access_token" to token.value, "token_type" to "Bearer",
        "expires_in" to max(0L, (token.expiresAt - System.currentTimeMillis()) / 1000), "created_at" to System.currentTimeMillis() / 1000
    )

    private fun userJson(user: User, token: Token, baseUrl: String) = mapOf(
        "id" to user.id, "identidade" to user.identity, "nome" to user.name, "email" to user.email,
        "foto" to user.photo?.let { baseUrl + "fotos/${user.id}?v=${it.contentHashCode()}" },
        "token" to token.value, "minimo_preenchido" to user.cvComplete,
        "termo_de_aceite" to user.termsAcceptedOn?.let { mapOf("data" to it) }
    )

    private fun languages(call: Call): Reply {
        val user = call.store.findUser(call.q("email")).firstOrNull() ?: return Reply(404, error("Usuário não encontrado."))
        val languages = call.store.seed.languages.filter { it.id in user.languageIds }
        return Reply(200, mapOf("idiomas" to languages.map { mapOf("id" to it.id, "nome" to it.name) }))
    }

    private fun register(call: Call): Reply {
        val request = call.json()
        fun field(name: String) = request.get(name)?.takeIf { !it.isJsonNull }?.asString.orEmpty()
        val cpf = field("cpf").filter { it.isDigit() }
        val document = field("documento")
        val errors = mutableMapOf<String, Any>()
        if (field("cpf").isNotEmpty() && !isValidCpf(cpf)) errors["cpf"] = listOf("CPF inválido")
        if (call.store.findUser(field("identidade")).isNotEmpty() || call.store.findUser(field("email")).isNotEmpty()) {
            errors["identidade"] = listOf("já está em uso")
        }
        val birth = field("data_de_nascimento").let { date -> runCatching { date.toDate() }.getOrElse { runCatching { java.time.LocalDate.parse(date) }.getOrNull() } }
        // The short sign-up (e-mail, password and document) sends no birth date.
        if (request.has("data_de_nascimento") && (birth == null || birth.plusYears(14).isAfter(java.time.LocalDate.now()))) errors["data_de_nascimento"] = listOf("data inválida")
        val owner = call.store.users.firstOrNull { (cpf.isNotEmpty() && it.cpf == cpf) || (document.isNotEmpty() && it.document == document) }
        if (owner != null) {
            errors["documento"] = listOf(mapOf("message" to if (owner.cvComplete) "curriculo_duplicado" else "mini_cadastro_duplicado", "code" to "duplicado"))
        }
        if (errors.isNotEmpty()) return Reply(422, mapOf("erros" to errors))
        call.store.users += User(
            id = call.store.newId(), identity = field("identidade"), email = field("email"), password = field("senha"),
            name = field("nome"), cpf = cpf, document = document, documentTypeId = field("tipo_de_documento_id").toIntOrNull() ?: 0,
            birthDate = field("data_de_nascimento"), languageIds = listOf(field("idioma_id").toIntOrNull() ?: 1),
            termsAcceptedOn = JobBoardStore.today().takeIf { request.get("aceite_termo")?.asBoolean == true }
        )
        return Reply(201)
    }

    private fun isValidCpf(cpf: String): Boolean {
        if (cpf.length != 11 || cpf.all { it == cpf[0] }) return false
        fun digit(count: Int) = ((0 until count).sumOf { (cpf[it] - '0') * (count + 1 - it) } * 10 % 11) % 10
        return digit(9) == cpf[9] - '0' && digit(10) == cpf[10] - '0'
    }

    private fun ownUser(call: Call, action: (User) -> Reply): Reply =
        if (call.path[0].toIntOrNull() == call.user!!.id) action(call.user!!) else Reply(403, error("Acesso negado."))

    private fun uploadPhoto(call: Call): Reply {
        val boundary = call.exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?: return Reply(400, error("Envio inválido."))
        val text = String(call.body, Charsets.ISO_8859_1)
        val part = text.split("--$boundary").firstOrNull { it.contains("name=\"foto\"") }
            ?: return Reply(422, error("Foto ausente."))
        val photo = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        if (photo.size > call.store.seed.photoSizeLimitKb * 1024) return Reply(413, error("Imagem muito grande."))
        call.user!!.photo = photo
        return Reply(200, mapOf("foto" to call.baseUrl + "fotos/${call.user!!.id}?v=${photo.contentHashCode()}"))
    }

    /* ---------- jobs ---------- */

    private fun search(call: Call): Reply {
        val store = call.store
        val filters = SearchFilters(
            call.query["beneficios[]"].orEmpty(), call.query["areas[]"].orEmpty(), call.query["niveis[]"].orEmpty(),
            call.query["modelo_local_trabalho[]"].orEmpty(), call.query["modelo_contratual[]"].orEmpty(),
            call.q("exclusiva_pcd").toBooleanStrictOrNull(), call.q("programa_estagio_trainee") == "true",
            call.q("ordenacao") == "mais_recentes"
        )
        val matches = store.search(call.q("texto"), call.q("localizacao"), filters)
        val pageSize = store.seed.pageSize
        val page = max(1, call.q("pagina").toIntOrNull() ?: 1)
        fun facet(values: List<Pair<Any, String>>) = values.distinct().map { (id, name) -> mapOf("id" to id.toString(), "label" to name, "nome" to name) }
        return Reply(200, mapOf(
            "total" to matches.size,
            "numero_de_paginas" to (matches.size + pageSize - 1) / pageSize,
            "pagina_atual" to page,
            "anuncios" to matches.drop((page - 1) * pageSize).take(pageSize).map { jobJson(store, it, call.token?.userId) },
            "facets" to mapOf(
                "modelo_local_trabalho" to facet(matches.map { it.workModel to it.workModel }),
                "beneficios" to facet(matches.flatMap { job -> job.benefitIds.map { it.toString() to store.benefit(it)!!.name } }),
                "areas" to facet(matches.map { it.areaId to store.area(it.areaId)!!.name }),
                "niveis" to facet(matches.map { it.levelId to store.level(it.levelId)!!.name }),
                "modelo_contratual" to facet(matches.map { it.hiringType to it.hiringType })
            )
        ))
    }

    private fun salary(job: Job) = when {
        job.salaryMin.isNotEmpty() && job.salaryMax.isNotEmpty() -> "De R$ ${job.salaryMin} até R$ ${job.salaryMax}"
        job.salaryMax.isNotEmpty() -> "R$ ${job.salaryMax}"
        job.salaryMin.isNotEmpty() -> "R$ ${job.salaryMin}"
        else -> "Salário a combinar"
    }

    private fun acceptsFrom(job: Job) = when {
        job.workModel == JobBoardStore.HOME_OFFICE -> "Todo o Brasil"
        job.requiresRegion -> "${job.city} e região"
        else -> ""
    }

    private fun expiration(job: Job) =
        if (job.expired) job.published.toDate().plusDays(30) else java.time.LocalDate.now().plusDays(job.expiresInDays.toLong())

    private fun jobJson(store: JobBoardStore, job: Job, userId: Int?) = mapOf(
        "id" to job.id.toString(), "cargo" to job.title, "nome_da_empresa" to job.company,
        "hierarquia" to store.level(job.levelId)!!.name, "local" to job.local, "modelo_local_trabalho" to job.workModel,
        "data_de_publicacao" to job.published, "exclusiva_para_deficiente" to job.pcd, "modelo_contratual" to job.hiringType,
        "ja_se_candidatou" to store.hasApplied(userId, job.id), "quantidade_de_posicoes" to job.positions,
        "salario" to mapOf("formatado" to salary(job)), "fonte" to job.source, "local_aceita_candidaturas" to acceptsFrom(job)
    )

    private fun jobDetailsJson(store: JobBoardStore, job: Job, userId: Int?) = mapOf(
        "id" to job.id.toString(), "codigo" to "v${job.id}", "cargo" to job.title, "fonte" to job.source,
        "nome_da_empresa" to job.company, "hierarquia" to store.level(job.levelId)!!.name, "salario" to mapOf("formatado" to salary(job)),
        "dias_para_expirar" to max(0L, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), expiration(job))),
        "cidade" to job.city, "pais" to job.country, "local" to job.local, "modelo_local_trabalho" to job.workModel,
        "data_de_publicacao" to job.published,
        "beneficios" to job.benefitIds.map { mapOf("nome" to store.benefit(it)!!.name, "imagem" to "") },
        "data_de_expiracao" to expiration(job).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")),
        "texto_do_anuncio" to job.description, "texto_da_empresa" to job.companyText, "quantidade_de_posicoes" to job.positions,
        "modelo_contratual" to job.hiringType, "exclusiva_para_deficiente" to job.pcd, "permite_candidatura_mobile" to job.mobile,
        "prc" to false, "ja_se_candidatou" to store.hasApplied(userId, job.id), "local_aceita_candidaturas" to acceptsFrom(job),
        "similares" to store.similar(job).map { jobJson(store, it, userId) }
    )

    private fun applyToJob(call: Call): Reply {
        val request = call.json()
        val user = call.user!!
        val job = call.store.job(request.get("vaga_id")?.asInt ?: 0) ?: return Reply(404, error("Vaga não encontrada."))
        val errors = call.store.applicationErrors(user, job)
        if (errors.isNotEmpty()) return Reply(422, mapOf("erros" to errors.map { mapOf("codigo" to it.code, "mensagem" to it.message) }))
        val application = call.store.apply(user, job, request.get("fonte")?.takeIf { !it.isJsonNull }?.asInt)
        return Reply(201, mapOf("candidatura_id" to application.id))
    }

    /* ---------- dashboard ---------- */

    private fun historicItem(store: JobBoardStore, application: Application): Map<String, Any?> {
        val job = store.job(application.jobId)!!
        return mapOf("candidatura_id" to application.id, "nome_da_empresa" to job.company, "cargo" to job.title,
            "logo_empresa" to null, "curriculo_visualizado" to application.viewed)
    }

    private fun historicCard(call: Call): Reply {
        val applications = call.store.applicationsOf(call.user!!.id).let { if (call.q("ordem") == "asc") it.reversed() else it }
        return Reply(200, mapOf("total" to applications.size,
            "candidaturas" to applications.take(call.q("limite").toIntOrNull() ?: applications.size).map { historicItem(call.store, it) }))
    }

    private fun historicList(call: Call): Reply {
        val pageSize = call.store.seed.pageSize
        val applications = call.store.applicationsOf(call.user!!.id)
        val page = max(1, call.q("pagina").toIntOrNull() ?: 1)
        val months = applications.drop((page - 1) * pageSize).take(pageSize).groupBy { it.applied.toDate().withDayOfMonth(1) }
        return Reply(200, mapOf("pagina" to page, "total" to applications.size,
            "meses" to months.map { (month, items) ->
                mapOf("mes" to month.month.getDisplayName(TextStyle.FULL, Locale("pt", "BR")).replaceFirstChar { it.uppercase() },
                    "ano" to month.year.toString(), "candidaturas" to items.map { historicItem(call.store, it) })
            }))
    }

    private fun historicStatus(call: Call): Reply {
        val application = call.store.applicationsOf(call.user!!.id).firstOrNull { it.id == call.path[0].toIntOrNull() }
            ?: return Reply(404, error("Candidatura não encontrada."))
        val job = call.store.job(application.jobId)!!
        val events = listOf(
            Triple("vaga_publicada", true, job.published),
            Triple("curriculo_recebido", true, application.applied),
            Triple("curriculo_visualizado", application.viewed, ""),
            Triple("vaga_encerrada", job.suspended, ""),
            Triple("vaga_expirada", job.expired, if (job.expired) expiration(job).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")) else "")
        )
        return Reply(200, mapOf("vaga" to jobJson(call.store, job, call.user!!.id),
            "status" to events.map { (id, active, date) -> mapOf("nome" to id, "ativo" to active, "data" to date) },
            "similares" to call.store.similar(job).map { jobJson(call.store, it, call.user!!.id) }))
    }

    private fun recommendations(call: Call): Reply {
        val user = call.store.user(call.exchange.requestHeaders.getFirst("X-USER-ID")?.toIntOrNull())
        if (user == null || user.id != call.user!!.id) return Reply(403, error("Acesso negado."))
        val matches = call.store.recommendations(user)
        if (matches.isEmpty()) return Reply(404, error("Nenhuma recomendação."))
        return Reply(200, mapOf("candidato_versus_vaga" to matches.map { (job, score) -> recommendationJson(call.store, job, score, false) },
            "fonte" to call.store.seed.recommendationSource))
    }

    private fun recommendationJson(store: JobBoardStore, job: Job, score: Double?, details: Boolean): Map<String, Any?> {
        val json = mutableMapOf<String, Any?>(
            "id" to job.id.toString(), "cod_vaga" to job.id.toString(), "vacancy_title" to job.title, "company_name" to job.company,
            "level" to store.level(job.levelId)!!.name, "location" to job.local, "remote" to (job.workModel == JobBoardStore.HOME_OFFICE),
            "type_of_workplace" to job.workModel, "opening_date" to job.published, "pcd" to job.pcd, "contractual_model" to job.hiringType,
            "company_image" to null, "positions_number" to job.positions, "currency" to 1,
            "maxSalary" to job.salaryMax, "minSalary" to job.salaryMin, "confidential" to false, "url" to "vagas/v${job.id}",
            "score_ia" to score, "average" to score, "smart_vacancy" to false, "invitation_sent" to false, "max_applications" to false,
            "expiration_day" to expiration(job).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")),
            "day_vacancy" to false, "fonte" to store.seed.recommendationSource, "accepts_candidates_from" to acceptsFrom(job)
        )
        if (details) json += mapOf(
            "vacancy_description" to job.description, "company_description" to job.companyText,
            "benefits" to job.benefitIds.map { store.benefit(it)!! }.map { mapOf("id" to it.id, "label" to it.name, "image" to "", "description" to it.description) },
            "idiom" to emptyList<Any>(), "other_requirements" to ""
        )
        return json
    }

    private fun locales(call: Call): Reply {
        val name = JobBoardStore.run { call.q("nome").normalized() }
        if (name.isEmpty()) return Reply(422, error("Informe o nome."))
        fun String.hit() = JobBoardStore.run { normalized() }.contains(name)
        val states = call.store.seed.states.filter { it.name.hit() || it.uf.hit() }
        val cities = call.store.seed.cities.filter { it.name.hit() }
        return Reply(200, mapOf("estados" to states.map { mapOf("uf" to it.uf, "nome" to it.name) },
            "cidades" to cities.map { mapOf("nome" to it.name, "descricao" to "${it.name} - ${it.uf}") }))
    }
}
