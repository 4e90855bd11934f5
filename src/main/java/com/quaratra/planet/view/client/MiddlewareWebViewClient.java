package com.quaratra.planet.view.client;

import com.just.agentweb.MiddlewareWebClientBase;

/** The web page's middleware client; pages' screens override what they need. */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
