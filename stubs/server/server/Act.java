package server;

/**
 * One server act (the "act" parameter of phoneMobile.do). It answers a Res, or any other value,
 * which becomes the dataInfo of a success envelope; a Fail becomes an error envelope.
 */
public interface Act {
    Object run(Req req) throws Exception;
}
