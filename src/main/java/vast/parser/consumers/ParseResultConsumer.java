package vast.parser.consumers;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.core.webview.BaseWebViewClient;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.VerificationParser;

import java.util.List;

/**
 * Two unrelated actions share this class, chosen by kind. For kind 0, the input is a ParseResult
 * passed to VerificationParser.g along with errorSink and errors, both treated as lists. For any
 * other kind, the input is a web view client callback passed to BaseWebViewClient.c along with
 * errorSink as the request and errors as the response.
 */
public final class ParseResultConsumer implements Consumer {

    public final Object errors;

    public final Object errorSink;

    public final int kind;

    /**
     * The second argument is stored in errorSink and the third in errors, and errorSink is the one
     * passed first in both branches of accept.
     */
    public ParseResultConsumer(int i, Object errorSink, Object errors) {
        this.kind = i;
        this.errorSink = errorSink;
        this.errors = errors;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                ParseResult parseResult = (ParseResult) obj;
                VerificationParser.g((List) this.errorSink, (List) this.errors, parseResult);
                break;
            }
            default: {
                BaseWebViewClient.WebViewClientCallback webViewClientCallback = (BaseWebViewClient.WebViewClientCallback) obj;
                BaseWebViewClient.c((WebResourceRequest) this.errorSink, (WebResourceResponse) this.errors, webViewClientCallback);
                break;
            }
        }
    }
}
