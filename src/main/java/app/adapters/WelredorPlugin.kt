/*
 * Bridges the welredor_sdk Flutter method channel to the Welredor SDK. Attaching captures the
 * application context and registers this handler. initialize parses apiKey and workspaceId as
 * UUIDs and builds the Welredor client, which trackPageView then uses to record a page with a
 * parsed Uri. Detaching clears the handler and all held state, so later calls need a fresh
 * initialize.
 */
package app.adapters

import android.app.Application
import com.welredor.android.Welredor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import android.net.Uri
import java.util.UUID

/**
 * Handles calls on the "welredor_sdk" method channel. Every call except "initialize" needs a
 * prior successful initialize.
 */
class WelredorPlugin: FlutterPlugin, MethodCallHandler {
    /**
     * Set in onAttachedToEngine. onDetachedFromEngine reads it, so attach must run first or the
     * lateinit access throws.
     */
    private lateinit var channel: MethodChannel
    private var application: Application? = null
    /**
     * Null until initialize succeeds. A repeated initialize replaces the client, and a failed one
     * leaves the previous client in place.
     */
    private var welredor: Welredor? = null

    private var lastPageTrack: Any? = null


    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {

        // The cast throws ClassCastException if the context is not an Application.
        application = flutterPluginBinding.applicationContext as Application
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "welredor_sdk")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        application = null
        welredor = null

        lastPageTrack = null
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        when (call.method) {
            "initialize" -> {
                val apiKeyString = call.argument<String>("apiKey")
                val workspaceIdString = call.argument<String>("workspaceId")

                // Both strings must be present before any parsing.
                if (apiKeyString != null && workspaceIdString != null) {
                    try {
                        // A malformed string makes UUID.fromString throw IllegalArgumentException,
                        // which is reported as INVALID_UUID. The narrower catch comes first so
                        // that other failures fall through to INITIALIZATION_FAILED.
                        val apiKey = UUID.fromString(apiKeyString)
                        val workspaceId = UUID.fromString(workspaceIdString)
                        val app = application

                        if (app != null) {
                            welredor = Welredor(context = app, workspaceId = workspaceId, apiKey = apiKey)
                            result.success("Welredor SDK Initialized")
                        } else {
                            result.error("CONTEXT_UNAVAILABLE", "Application context is null", null)
                        }
                    } catch (e: IllegalArgumentException) {
                        result.error("INVALID_UUID", "apiKey or workspaceId is not a valid UUID", e.toString())
                    } catch (e: Exception) {
                        result.error("INITIALIZATION_FAILED", "Welredor SDK initialization failed", e.toString())
                    }
                } else {
                    result.error("INVALID_ARGUMENTS", "apiKey or workspaceId is missing", null)
                }
            }
            "trackPageView" -> {
                // The client stays null until an initialize succeeds and is cleared again on
                // detach.
                if (welredor == null) {
                    result.error("NOT_INITIALIZED", "Welredor SDK not initialized. Call initialize first.", null)
                    return
                }

                val title = call.argument<String>("title")
                val urlString = call.argument<String>("url")

                if (title != null && urlString != null) {
                    try {
                        val url = Uri.parse(urlString)
                        // welredor was checked to be non-null at the start of this call.
                        lastPageTrack = welredor!!.trackPage(title = title, url = url)

                        result.success("Page view tracked")
                    } catch (e: Exception) {
                        result.error("TRACKING_FAILED", "Welredor trackPage failed", e.toString())
                    }
                } else {
                    result.error("INVALID_ARGUMENTS", "title or url is missing for trackPageView", null)
                }
            }

            else -> {
                // Any other method name is reported back to Dart as not implemented.
                result.notImplemented()
            }
        }
    }
}
