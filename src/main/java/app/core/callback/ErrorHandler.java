/*
 * RxJava error consumer that reports each throwable through Logger2, passing a different decoded
 * message in each of its three branches.
 */
package app.core.callback;

import com.lorrinor.nativecodec.NativeStringDecoder;

import app.log2.Logger2;

import app.util.codec.DecryptStringKt;

import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs RxJava errors, unwrapping undeliverable and unhandled-error wrappers first.
 */
public class ErrorHandler implements Consumer<Throwable> {

    @Override
    public void accept(Throwable e) {
        if (e instanceof UndeliverableException) {
            Logger2.logThrowable(((UndeliverableException) e).getCause(),
                NativeStringDecoder.decodeString(new byte[]{}, 235));
        } else if (e instanceof OnErrorNotImplementedException) {
            Throwable cause = ((OnErrorNotImplementedException) e).getCause();
            // Falls back to the wrapper itself when it has no cause, so a null is never logged
            // here.
            Logger2.logThrowable(cause != null ? cause : e,
                NativeStringDecoder.decodeString(new byte[]{}, 217));
        } else {
            Logger2.logThrowable(e,
                DecryptStringKt.decodeString(new byte[]{}, 149));
        }
    }
}
