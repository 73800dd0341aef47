/*
 * Test-side stand-in for the app's backend server: the account and one-card endpoints.
 * Answers are computed from the request and the seed data.
 */
package com.bm.futuretechcity.server;

class AccountEndpoints {

	static void install() {
	}
}
