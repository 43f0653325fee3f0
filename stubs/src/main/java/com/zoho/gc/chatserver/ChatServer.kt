/*
 * Stand-in for the chat server the live chat talks to (the guided-conversation API under
 * api/v1/gc/ and the live chat's imapi/integrations/imtalk.do), on 127.0.0.1: sessions, a bot that
 * follows the flow in a data file (see stubs/chat-flow.json), answers, skips, uploads and downloads,
 * ratings, transfer to an agent and restart; the bot's and agent's replies in a live chat are pushed
 * through the push channel stand-in (ZohoMessenger).
 */
package com.zoho.gc.chatserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zoho.messenger.api.ZohoMessenger
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

class ChatServer(flowFile: File) {
    private val flow = JsonParser.parseString(flowFile.readText()).asJsonObject
    private val steps = flow.getAsJsonObject("steps")
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val sessions = ConcurrentHashMap<String, Session>()
    private val files = ConcurrentHashMap<String, Triple<String, String, ByteArray>>()
    private var ids = 0

    /** While set, uploads wait (as a slow network would) until it is cleared. */
    @Volatile
    var holdUploads = false

    /** The stored files' contents, by name. */
    fun file(name: String) = files.values.firstOrNull { it.first == name }?.third

    /** What the server knows of a session; tests read it. */
    class Session(val id: String, val appId: String, val wmsId: String) {
        var step = ""
        var transferred = false
        val messages = ArrayList<JsonObject>()
        val ratings = HashMap<String, String>()
        val variables = ArrayList<Any>()
    }

    val url get() = "http://127.0.0.1:${http.address.port}/"
    fun session(id: String) = sessions.getValue(id)

    fun start() = apply {
        http.executor = Executors.newCachedThreadPool()
        http.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, JsonObject().apply { addProperty("error", e.toString()) })
            }
        }
        http.start()
    }

    fun stop() {
        holdUploads = false
        http.stop(0)
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trimStart('/')
        val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { it.contains('=') }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val body = ex.requestBody.readBytes()
        val json = { runCatching { JsonParser.parseString(String(body)).asJsonObject }.getOrDefault(JsonObject()) }
        when {
            path.matches(Regex("api/v1/gc/(widgets|flows)/[^/]+/embed")) -> reply(ex, 200, JsonObject().apply { addProperty("serverUrl", url) })
            path == "api/v1/gc/resources/static" -> reply(ex, 200, JsonObject().apply { add("labels", flow.get("labels")) })
            path == "api/v1/gc/public/initiate" -> reply(ex, 200, newSession(query["botId"] ?: query["flowId"] ?: "", json()))
            path == "api/v1/gc/public/chat" -> {
                val session = session(query.getValue("sessionId"))
                reply(ex, 200, JsonObject().apply { add("data", JsonArray().apply { answer(session, json()).forEach { add(it) } }) })
            }
            path == "api/v1/gc/public/skip" -> {
                val session = session(query.getValue("sessionId"))
                reply(ex, 200, JsonObject().apply { add("data", JsonArray().apply { skip(session).forEach { add(it) } }) })
            }
            path == "api/v1/gc/public/sessions/variables" -> {
                session(query.getValue("sessionId")).variables += Gson().fromJson(String(body), Any::class.java)
                reply(ex, 200, null)
            }
            path == "api/v1/gc/attachment" -> reply(ex, 200, JsonObject().apply { add("attachment", store(ex, body)) })
            path.startsWith("files/") -> files[path.removePrefix("files/")]?.let { (_, type, bytes) ->
                ex.responseHeaders.add("Content-Type", type)
                ex.sendResponseHeaders(200, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            } ?: reply(ex, 404, null)
            path == "imapi/integrations/imtalk.do" -> imTalk(ex, query, json, body)
            else -> reply(ex, 404, null)
        }
    }

    /** The live chat's calls, told apart by their "action". */
    private fun imTalk(ex: HttpExchange, query: Map<String, String>, json: () -> JsonObject, body: ByteArray) {
        val session = { session(query.getValue("sessionId")) }
        when (query["action"]) {
            "start" -> reply(ex, 200, newSession(query.getValue("appId"), json()))
            "chat" -> {
                val messages = answer(session(), json())
                reply(ex, 200, messages.first())
                push(session(), messages.drop(1))
            }
            "skip" -> {
                val question = session().messages.first { it.get("messageId").asString == query["messageId"] }
                question.add("meta", JsonArray().apply { add(meta("GC_SKIPPED", "")) })
                reply(ex, 200, question)
                push(session(), skip(session()))
            }
            "rate" -> {
                session().ratings[query.getValue("messageId")] = json().get("rating").asString
                reply(ex, 200, null)
            }
            "transfer" -> {
                val s = session()
                s.transferred = true
                reply(ex, 200, message(s, "out", flow.getAsJsonObject("bot"), "ACTION") {
                    add("action", JsonObject().apply { addProperty("type", "TRANSFER"); addProperty("subType", "AGENT") })
                })
                push(s, listOf(text(s, "out", flow.getAsJsonObject("agent"), "Hi, I'm ${flow.getAsJsonObject("agent").get("name").asString}. How can I help?")))
            }
            "restart" -> {
                val s = session()
                s.transferred = false
                reply(ex, 200, stepMessages(s, flow.get("start").asString).first())
            }
            "history" -> {
                val from = query["from"]?.toLongOrNull() ?: 0
                val limit = query["limit"]?.toIntOrNull() ?: 50
                reply(ex, 200, JsonObject().apply {
                    add("data", JsonArray().apply { session().messages.filter { it.get("index").asLong >= from }.take(limit).forEach { add(it) } })
                })
            }
            "upload" -> reply(ex, 200, JsonObject().apply { add("attachmentList", JsonArray().apply { add(store(ex, body)) }) })
            "resources" -> reply(ex, 200, JsonObject().apply {
                addProperty("version", 1)
                add("DESK_GC_BOT", JsonObject().apply { add("labels", flow.get("labels")) })
                add("DESK_ZIA_BOT", JsonObject().apply { add("labels", JsonObject()) })
                add("IMTALK", JsonObject().apply { add("labels", JsonObject()) })
            })
            "timezones" -> reply(ex, 200, JsonObject().apply { addProperty("version", 1); add("timeZones", flow.get("timeZones")) })
            "preferences" -> reply(ex, 200, null)
            else -> reply(ex, 404, null)
        }
    }

    private fun newSession(appId: String, body: JsonObject): JsonObject {
        val id = "s${++ids}"
        val session = Session(id, appId, "w$id-${http.address.port}")
        sessions[id] = session
        body.get("sessionVariableValues")?.let { session.variables += Gson().fromJson(it, Any::class.java) }
        return JsonObject().apply {
            addProperty("id", id)
            addProperty("appId", appId)
            addProperty("scopeId", "org")
            add("user", JsonObject().apply { addProperty("type", "GUEST"); addProperty("wmsId", session.wmsId) })
            add("data", JsonArray().apply { stepMessages(session, flow.get("start").asString).forEach { add(it) } })
        }
    }

    /**
     * The user's answer (chosen widget ids, or a text or file id) as their message, then what comes
     * next: the flow's step for the choice, or the agent's reply once transferred.
     */
    private fun answer(session: Session, body: JsonObject): List<JsonObject> {
        val step = steps.getAsJsonObject(session.step)
        val question = session.messages.lastOrNull { it.get("direction").asString == "out" && it.get("type").asString == "LAYOUT" }
        val chosen = body.getAsJsonArray("selectedElementIds")?.map { it.asString }.orEmpty()
        val said = if (chosen.isEmpty()) body.get("message")?.asString.orEmpty()
        else chosen.joinToString(", ") { id -> labelOf(question, id) }
        question?.add("meta", JsonArray().apply { add(meta("GC_SELECTED", said)) })
        val reply = text(session, "in", JsonObject().apply { addProperty("type", "END_USER"); addProperty("service", "IM_TALK"); addProperty("name", "") }, said)
        if (session.transferred) {
            // After a transfer, the agent's reply is generated here at once: a fixed sentence that
            // quotes the user's words. In a real live chat, a person writes that reply.
            return listOf(reply, text(session, "out", flow.getAsJsonObject("agent"), "I'll look into \"$said\" for you."))
        }
        val next = step.getAsJsonObject("next")
        val target = chosen.firstNotNullOfOrNull { next.get(it)?.asString } ?: next.get("*").asString
        return listOf(reply) + stepMessages(session, target)
    }

    private fun skip(session: Session): List<JsonObject> {
        val next = steps.getAsJsonObject(session.step).getAsJsonObject("next")
        return stepMessages(session, (next.get("skip") ?: next.get("*")).asString)
    }

    private fun labelOf(question: JsonObject?, id: String): String =
        question?.getAsJsonObject("layout")?.getAsJsonArray("rows")?.flatMap { it.asJsonObject.getAsJsonArray("columns") }
            ?.map { it.asJsonObject }?.firstOrNull { it.get("id").asString == id }
            ?.getAsJsonObject("content")?.get("text")?.asString ?: id

    /** The bot's messages of a flow step: its text, with its widgets as a layout, and its file. */
    private fun stepMessages(session: Session, name: String): List<JsonObject> {
        session.step = name
        val step = steps.getAsJsonObject(name)
        val bot = flow.getAsJsonObject("bot")
        val messages = ArrayList<JsonObject>()
        val layout = step.getAsJsonObject("layout")
        messages += if (layout == null) text(session, "out", bot, step.get("text").asString)
        else message(session, "out", bot, "LAYOUT") {
            val rows = layout.deepCopy()
            val first = rows.getAsJsonArray("rows")[0].asJsonObject
            first.add("columns", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("id", "q${session.messages.size + 1}")
                    addProperty("type", "TEXT")
                    add("content", JsonObject().apply { addProperty("text", step.get("text").asString) })
                })
                addAll(first.getAsJsonArray("columns"))
            })
            add("layout", rows)
        }
        step.getAsJsonObject("file")?.let { file ->
            val bytes = file.get("content").asString.toByteArray()
            val id = "file-${++ids}"
            files[id] = Triple(file.get("name").asString, file.get("type").asString, bytes)
            messages += message(session, "out", bot, "ATTACHMENT") {
                add("attachment", attachment(id, file.get("name").asString, file.get("type").asString, bytes.size))
            }
        }
        return messages
    }

    private fun text(session: Session, direction: String, actor: JsonObject, text: String) =
        message(session, direction, actor, "TEXT") { add("text", JsonObject().apply { addProperty("message", text) }) }

    private fun message(session: Session, direction: String, actor: JsonObject, type: String, fill: JsonObject.() -> Unit) =
        JsonObject().apply {
            val index = session.messages.size + 1L
            addProperty("messageId", "${session.id}-m$index")
            addProperty("index", index)
            addProperty("createdTime", System.currentTimeMillis().toString())
            addProperty("direction", direction)
            addProperty("type", type)
            addProperty("message", "")
            add("actor", actor)
            add("meta", JsonArray())
            fill()
            session.messages += this
        }

    private fun meta(name: String, value: String) = JsonObject().apply { addProperty("name", name); addProperty("value", value) }

    private fun attachment(id: String, name: String, type: String, size: Int) = JsonObject().apply {
        addProperty("id", id)
        addProperty("name", name)
        addProperty("type", type)
        addProperty("size", size.toString())
        addProperty("url", "${url}files/$id")
        addProperty("createdTime", System.currentTimeMillis().toString())
    }

    /** Keeps the multipart request's file; answers with the stored attachment. */
    private fun store(ex: HttpExchange, body: ByteArray): JsonObject {
        while (holdUploads) Thread.sleep(20)
        val boundary = ("--" + ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary=")).toByteArray(Charsets.ISO_8859_1)
        val text = String(body, Charsets.ISO_8859_1)
        val part = text.split(String(boundary, Charsets.ISO_8859_1)).first { it.contains("filename=") }
        val headers = part.substringBefore("\r\n\r\n")
        val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1)
        val name = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: "file"
        val type = Regex("Content-Type: *(\\S+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1) ?: "application/octet-stream"
        val id = "file-${++ids}"
        files[id] = Triple(name, type, content)
        return attachment(id, name, type, content.size)
    }

    private fun push(session: Session, messages: List<JsonObject>) = messages.forEach {
        ZohoMessenger.push(session.wmsId, Hashtable<String, Any>().apply {
            put("type", "imTalk")
            put("appId", session.appId)
            put("msg", it.toString())
        })
    }

    private fun reply(ex: HttpExchange, code: Int, body: JsonObject?) {
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
