// The page side of the app's JS bridge (DWebView's "_dsbridge" object).
var dsBridge = {
  call: function (method, args, cb) {
    var arg = { data: args === undefined ? null : args };
    if (typeof cb == 'function') {
      var name = 'dscb' + (window.dscbId = (window.dscbId || 0) + 1);
      window[name] = cb;
      arg._dscbstub = name;
    }
    var ret = window._dsbridge ? _dsbridge.call(method, JSON.stringify(arg)) : '{}';
    return JSON.parse(ret || '{}').data;
  }
};
