/* The local server's endpoints of one area of the app (see Server). */
package server;

class KnowledgeApi {
	static void register() {
	}
}
