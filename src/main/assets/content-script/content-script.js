// Content script injected into the in-app browser pages: finds a login form, asks the app for the
// saved accounts of the site (firstBackgroundQuery), fills the only one or lets the user pick one
// (tooltip-accountSelector / accountSelected), and reports the submit and its result.
(function () {
    if (!window.chrome || !window.chrome.runtime || !window.evvibexForms || window.evvibexContentScript) {
        return;
    }
    window.evvibexContentScript = true;
    var forms = window.evvibexForms;
    var SUBMIT_KEY = 'evvibexSubmitted';
    var assets = [];
    var loginType = 'manual';

    function send(message, callback) {
        window.chrome.runtime.sendMessage(message, callback);
    }

    function assetById(id) {
        for (var i = 0; i < assets.length; i++) {
            if (String(assets[i].faAssetId) === String(id)) {
                return assets[i];
            }
        }
        return null;
    }

    function reportSubmit(form) {
        send({
            faTrigger: 'recordSubmit',
            data: {
                domain: location.hostname,
                url: location.href,
                login_type: loginType,
                form_type: form.formType,
                form_detection_technique: 'fdetect',
                is_cs_reinit: false
            }
        });
        var detection = {faTrigger: 'tAssetDetection', domain: location.hostname, url: location.href,
            faForm: forms.formValues(form)};
        if (form.partial) {
            detection.form = {partial: form.partial === 'password' ? 'password' : 'username'};
        }
        send(detection);
        try {
            window.sessionStorage.setItem(SUBMIT_KEY, '1');
        } catch (e) {
        }
    }

    function watchSubmit(form) {
        var field = forms.find(form.password) || forms.find(form.username);
        if (!field) {
            return;
        }
        var done = false;
        function onSubmit() {
            if (!done) {
                done = true;
                reportSubmit(form);
            }
        }
        if (field.form) {
            field.form.addEventListener('submit', onSubmit, true);
        }
        field.addEventListener('keydown', function (event) {
            if (event.key === 'Enter') {
                onSubmit();
            }
        }, true);
    }

    function askForAccount(form) {
        send({faTrigger: 'tooltip-accountSelector', options: {forms: form}}, function (response) {
            var content = response && response.content;
            if (!content || content.faCallback !== 'accountSelected') {
                return;
            }
            var asset = assetById(content.selectedAsset && content.selectedAsset.id);
            if (asset) {
                loginType = 'one_click_login';
                forms.fillForm(content.form || form, asset);
            }
        });
    }

    // After a submit, the next page tells the app whether the login went through.
    function reportLoginResult() {
        var submitted = null;
        try {
            submitted = window.sessionStorage.getItem(SUBMIT_KEY);
            window.sessionStorage.removeItem(SUBMIT_KEY);
        } catch (e) {
        }
        if (!submitted) {
            return;
        }
        var loginForm = forms.detectLoginForm();
        send({
            faTrigger: 'secondBackgroundQuery',
            hostname: location.hostname,
            loginResult: {
                isLoginPage: loginForm !== null,
                hasLoginOrSignupForm: loginForm !== null,
                login_detect_reasons: loginForm !== null ? 'password-field' : '',
                score: loginForm !== null ? 1 : 0
            }
        });
    }

    function start() {
        reportLoginResult();
        var form = forms.detectLoginForm();
        if (!form) {
            return;
        }
        watchSubmit(form);
        send({faTrigger: 'firstBackgroundQuery', domain: location.hostname, needMetaForUrl: true}, function (response) {
            var content = response && response.content;
            if (!content || !content.assets) {
                return;
            }
            assets = content.assets.faAssets || [];
            if (assets.length === 1 && content.assets.auto_login) {
                loginType = content.assets.auto_login_type || 'one_click_login';
                forms.fillForm(form, assets[0]);
            } else if (assets.length > 0) {
                askForAccount(form);
            }
        });
    }

    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', start);
    } else {
        start();
    }
})();
