// Android bridge shim for the content script: the app reads requests to an "android-tk" URL
// (TabsAdapter's shouldInterceptRequest) and answers by calling
// chrome.runtime.callbacks.executeListener(callbackId, base64Json).
(function () {
    if (window.chrome && window.chrome.runtime && window.chrome.runtime.callbacks) {
        return;
    }
    window.chrome = window.chrome || {};
    var pending = {};
    var counter = 0;

    function toBase64(text) {
        return window.btoa(unescape(encodeURIComponent(text)));
    }

    function fromBase64(text) {
        return decodeURIComponent(escape(window.atob(text)));
    }

    function post(method, content, callbackUUID) {
        var url = 'https://android-tk/?method=' + method +
            '&content=' + encodeURIComponent(toBase64(content)) +
            '&callbackUUID=' + encodeURIComponent(callbackUUID || '');
        var request = new XMLHttpRequest();
        request.open('GET', url, true);
        request.send();
    }

    window.chrome.runtime = {
        sendMessage: function (message, callback) {
            counter += 1;
            var callbackUUID = 'cb' + Date.now() + '_' + counter;
            if (callback) {
                pending[callbackUUID] = callback;
            }
            post('sendMessage', JSON.stringify(message), callbackUUID);
            return callbackUUID;
        },
        addListener: function (listenerId) {
            post('addListener', String(listenerId), '');
        },
        callbacks: {
            executeListener: function (callbackUUID, base64Json) {
                var callback = pending[callbackUUID];
                if (!callback) {
                    return;
                }
                delete pending[callbackUUID];
                callback(JSON.parse(fromBase64(base64Json)));
            }
        }
    };
})();
