package stubs.server;

/** One backend endpoint: the decrypted request in, the reply out. */
interface Endpoint {
    Reply answer(Request request) throws Exception;
}
