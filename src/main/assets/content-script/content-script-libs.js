// Libraries the content script uses: finding a login form in the page and filling its fields.
(function () {
    function isVisible(element) {
        if (element.type === 'hidden' || element.disabled) {
            return false;
        }
        var style = window.getComputedStyle ? window.getComputedStyle(element) : null;
        return !style || (style.display !== 'none' && style.visibility !== 'hidden');
    }

    function selectorOf(element) {
        if (element.id) {
            return '#' + CSS.escape(element.id);
        }
        if (element.name) {
            return element.tagName.toLowerCase() + '[name="' + element.name.replace(/"/g, '\\"') + '"]';
        }
        var inputs = Array.prototype.slice.call(document.querySelectorAll('input'));
        return 'input:nth-of-type-' + inputs.indexOf(element);
    }

    function find(selector) {
        if (!selector) {
            return null;
        }
        var index = selector.indexOf('input:nth-of-type-');
        if (index === 0) {
            return document.querySelectorAll('input')[parseInt(selector.substring(18), 10)] || null;
        }
        return document.querySelector(selector);
    }

    // The user name field is the last visible text or e-mail input before the password field.
    function userInputBefore(password) {
        var inputs = Array.prototype.slice.call(document.querySelectorAll('input'));
        var user = null;
        for (var i = 0; i < inputs.length && inputs[i] !== password; i++) {
            var type = (inputs[i].type || 'text').toLowerCase();
            if ((type === 'text' || type === 'email' || type === 'tel') && isVisible(inputs[i])) {
                user = inputs[i];
            }
        }
        return user;
    }

    // A login form: exactly one visible password field (two or more is a sign-up or change form).
    // A page with a user name field and no password field is the first step of a multi-step login.
    function detectLoginForm() {
        var passwords = Array.prototype.filter.call(
            document.querySelectorAll('input[type="password"]'), isVisible);
        if (passwords.length === 1) {
            var user = userInputBefore(passwords[0]);
            return {
                formType: 'login',
                partial: user ? null : 'password',
                username: user ? selectorOf(user) : null,
                password: selectorOf(passwords[0])
            };
        }
        if (passwords.length === 0) {
            var users = Array.prototype.filter.call(
                document.querySelectorAll('input[type="email"], input[autocomplete="username"]'), isVisible);
            if (users.length === 1) {
                return {formType: 'login', partial: 'username', username: selectorOf(users[0]), password: null};
            }
        }
        return null;
    }

    function setValue(element, value) {
        if (!element || value === undefined || value === null) {
            return;
        }
        element.focus();
        element.value = value;
        element.dispatchEvent(new Event('input', {bubbles: true}));
        element.dispatchEvent(new Event('change', {bubbles: true}));
    }

    function fillForm(form, asset) {
        setValue(find(form.username), asset.login);
        setValue(find(form.password), asset.password);
    }

    function formValues(form) {
        var values = [];
        var user = find(form.username);
        var password = find(form.password);
        if (user && user.value) {
            values.push({role: 'username', value: user.value});
        }
        if (password && password.value) {
            values.push({role: 'password', value: password.value});
        }
        return values;
    }

    window.evvibexForms = {
        detectLoginForm: detectLoginForm,
        find: find,
        fillForm: fillForm,
        formValues: formValues
    };
})();
