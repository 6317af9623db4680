package com.gallalix.app

import android.content.Context
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipOutputStream

/**
 * Sets up, for tests and the start, what youtubedl-android runs on a phone: the yt-dlp stand-in
 * (stubs/yt-dlp) installed as libpython.so in the app's native library directory, with an empty
 * libpython.zip.so, and the local origin (an HTTP server on 127.0.0.1) it reads the media from,
 * named to it by GALLALIX_MEDIA_ORIGIN. Media is served at the path of the video link. It also
 * registers WristReel, another app, with Robolectric's package manager.
 */
object StandIn {

    /** path -> (content type, body, Content-Length to announce). */
    private val media = ConcurrentHashMap<String, Triple<String, ByteArray, Long>>()

    /**
     * The server starts once, on first use, on a free port (port 0), and runs until the JVM exits.
     */
    val origin: String by lazy {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val entry = media[exchange.requestURI.rawPath]
            // Lookup uses the raw, undecoded path, and an unknown path gets 404 with no body (-1).
            if (entry == null) {
                exchange.sendResponseHeaders(404, -1)
            } else {
                val (type, body, length) = entry
                exchange.responseHeaders.add("Content-Type", type)
                if (exchange.requestMethod == "HEAD") {
                    // A HEAD answer announces the stored length, which may differ from the body,
                    // so a test can present a large file cheaply.
                    exchange.responseHeaders.add("Content-Length", length.toString())
                    exchange.sendResponseHeaders(200, -1)
                } else {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.write(body)
                }
            }
            exchange.close()
        }
        server.start()
        "http://127.0.0.1:${server.address.port}"
    }

    /** Serves [body] at [path]; [announcedLength] is what a HEAD request is told. */
    fun serve(path: String, body: ByteArray, type: String = "video/mp4", announcedLength: Long = body.size.toLong()) {
        media[path] = Triple(type, body, announcedLength)
    }

    /** The stand-in program stubs/[name], found above the working directory. */
    fun stub(name: String): File {
        var root = File(System.getProperty("user.dir")).absoluteFile
        // This walks up from the working directory until stubs/name exists, and fails at the file
        // system root.
        while (!File(root, "stubs/$name").isFile) root = root.parentFile ?: error("stubs/$name not found")
        return File(root, "stubs/$name")
    }

    val java: String = File(System.getProperty("java.home"), "bin/java").path

    private val libraryDir: File by lazy {
        val dir = Files.createTempDirectory("standin-lib").toFile()
        File(dir, "libpython.so").apply {
            // The wrapper runs the stub as a single-file Java 17 program, passing every argument
            // through and setting the origin in its environment.
            writeText("#!/bin/sh\nGALLALIX_MEDIA_ORIGIN='$origin' exec '$java' --source 17 '${stub("yt-dlp").path}' \"\$@\"\n")
            setExecutable(true)
        }
        // This writes an empty but valid zip archive.
        ZipOutputStream(File(dir, "libpython.zip.so").outputStream()).close()
        dir
    }

    /** Installs the stand-in into the app's native library directory, as a phone installs an APK's. */
    fun install(context: Context) {
        context.applicationInfo.nativeLibraryDir = libraryDir.path
    }

    /** Registers WristReel (another app) with Robolectric's package manager, as if the user had installed it. */
    fun installWristReel(context: Context) {
        org.robolectric.Shadows.shadowOf(context.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "com.example.wristreel"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "com.example.wristreel" }
        })
    }
}
