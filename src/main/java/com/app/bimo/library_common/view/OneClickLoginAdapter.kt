package com.app.bimo.library_common.view

/**
 * Adapter class handed to SecVerify.setAdapterClass for the carrier's one-click sign-in page.
 * The app keeps the SDK's page as it is (QuickLoginHelper hides only the SDK's loading view), so
 * the adapter adds nothing of its own.
 */
class OneClickLoginAdapter
