// The screen: each button and form calls the REST API, and the tables always show the plan that
// the /api/events stream last sent.
(function () {
  'use strict';

  var status = document.getElementById('status');

  function request(method, path, body) {
    var options = { method: method };
    if (body !== undefined) {
      options.headers = { 'Content-Type': 'application/json' };
      options.body = JSON.stringify(body);
    }
    return fetch(path, options).then(function (response) {
      status.textContent = response.ok ? '' : method + ' ' + path + ' failed: ' + response.status + ' ' + response.statusText;
      return response;
    }, function (error) {
      status.textContent = method + ' ' + path + ' failed: ' + error.message;
    });
  }

  function button(text, onClick) {
    var element = document.createElement('button');
    element.textContent = text;
    element.onclick = onClick;
    return element;
  }

  function row(table, cells) {
    var tableRow = table.insertRow();
    cells.forEach(function (content) {
      var cell = tableRow.insertCell();
      cell.append.apply(cell, [].concat(content));
    });
  }

  function render(plan) {
    var locations = document.getElementById('locations');
    var vehicles = document.getElementById('vehicles');
    locations.replaceChildren();
    vehicles.replaceChildren();
    plan.locations.forEach(function (location) {
      row(locations, [String(location.id), String(location.latitude), String(location.longitude), location.description || '',
        button('Remove', function () { request('DELETE', 'api/location/' + location.id); })]);
    });
    plan.vehicles.forEach(function (vehicle) {
      var capacity = document.createElement('input');
      capacity.type = 'number';
      capacity.value = vehicle.capacity;
      row(vehicles, [String(vehicle.id), vehicle.name,
        [capacity, button('Set', function () { request('PUT', 'api/vehicle/' + vehicle.id + '/capacity', Number(capacity.value)); })],
        button('Remove', function () { request('DELETE', 'api/vehicle/' + vehicle.id); })]);
    });
  }

  function onSubmit(id, path, toBody) {
    var form = document.getElementById(id);
    form.onsubmit = function (event) {
      event.preventDefault();
      request('POST', path, toBody(form.elements)).then(function (response) {
        if (response && response.ok) {
          form.reset();
        }
      });
    };
  }

  onSubmit('add-location', 'api/location', function (fields) {
    return { latitude: Number(fields.latitude.value), longitude: Number(fields.longitude.value), description: fields.description.value };
  });
  onSubmit('add-vehicle', 'api/vehicle', function (fields) {
    return { name: fields.name.value, capacity: Number(fields.capacity.value) };
  });
  document.getElementById('load-demo').onclick = function () {
    request('PUT', 'api/demo/' + encodeURIComponent(document.getElementById('demos').value));
  };
  document.getElementById('clear').onclick = function () {
    request('POST', 'api/clear');
  };

  request('GET', 'api/serverInfo').then(function (response) {
    return response && response.ok ? response.json() : { demos: [] };
  }).then(function (serverInfo) {
    serverInfo.demos.forEach(function (name) {
      document.getElementById('demos').add(new Option(name, name));
    });
  });

  var events = new EventSource('api/events');
  events.onmessage = function (event) {
    status.textContent = '';
    render(JSON.parse(event.data));
  };
  events.onerror = function () {
    status.textContent = 'The plan stream is interrupted; reconnecting.';
  };
}());
