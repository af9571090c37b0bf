// Neuigkeiten: categories, feeds and entries of the signed-in user through the REST API under rest/rss/
(function () {
	var message = document.getElementById('rss-message');
	var categoryForm = document.getElementById('rss-category-form');
	var feedForm = document.getElementById('rss-feed-form');

	// The server's message of a refused call is shown; the promise then fails.
	function call(method, path) {
		return fetch('rest/rss/' + path, { method: method, credentials: 'same-origin' }).then(function (response) {
			return response.text().then(function (text) {
				if (!response.ok) {
					message.textContent = text || response.statusText;
					throw new Error(text);
				}
				message.textContent = '';
				return text ? JSON.parse(text) : null;
			});
		});
	}

	// The JSON travels in the path.
	function send(path, obj) {
		return call('POST', path + encodeURIComponent(JSON.stringify(obj))).then(load);
	}

	function item(list, name, onOpen, onEdit, onRemove) {
		var li = document.createElement('li');
		[[name, onOpen], ['\u00e4ndern', onEdit], ['entfernen', onRemove]].forEach(function (b) {
			var button = document.createElement('button');
			button.textContent = b[0];
			button.onclick = b[1];
			li.appendChild(button);
		});
		list.appendChild(li);
	}

	function showEntries(title, path) {
		document.getElementById('rss-entries-title').textContent = title;
		return call('GET', path).then(function (entries) {
			var box = document.getElementById('rss-entries');
			box.innerHTML = '';
			entries.forEach(function (entry) {
				var div = document.createElement('div');
				div.className = 'rss-entry' + (entry.read ? ' read' : '');
				div.innerHTML = '<h4><a target="_blank"></a></h4>' + entry.content;
				div.querySelector('a').href = entry.link;
				div.querySelector('a').textContent = entry.title;
				var open = div.querySelector('.open-rss-content');
				if (open) {
					open.onclick = function () {
						div.querySelector('.rss-content').classList.toggle('open');
						if (!entry.read) {
							call('GET', 'feedentry/read/' + entry.id).then(function () {
								entry.read = true;
								div.classList.add('read');
							});
						}
					};
				}
				box.appendChild(div);
			});
		});
	}

	function load() {
		call('GET', 'category/get/').then(function (categories) {
			var list = document.getElementById('rss-categories');
			var select = feedForm.elements.category;
			list.innerHTML = '';
			select.innerHTML = '';
			categories.forEach(function (c) {
				item(list, c.name, function () {
					showEntries(c.name, 'feedentry/bycategory/' + c.id);
				}, function () {
					categoryForm.elements.id.value = c.id;
					categoryForm.elements.name.value = c.name;
				}, function () {
					call('POST', 'category/remove/' + c.id).then(load);
				});
				select.add(new Option(c.name, c.id));
			});
		});
		call('GET', 'feed/get/').then(function (feeds) {
			var list = document.getElementById('rss-feeds');
			list.innerHTML = '';
			feeds.forEach(function (f) {
				item(list, f.name, function () {
					showEntries(f.name, 'feedentry/byfeed/' + f.id);
				}, function () {
					['id', 'name', 'url', 'category'].forEach(function (k) {
						feedForm.elements[k].value = f[k];
					});
					feedForm.elements.old_category.value = f.category;
				}, function () {
					call('POST', 'feed/remove/' + f.id).then(load);
				});
			});
		});
		showEntries('Neue Eintr\u00e4ge', 'getNew');
	}

	categoryForm.onsubmit = function (e) {
		e.preventDefault();
		var obj = { name: categoryForm.elements.name.value };
		var id = categoryForm.elements.id.value;
		if (id) {
			obj.id = id;
		}
		send(id ? 'category/edit/' : 'category/add/', obj).then(function () {
			categoryForm.reset();
		});
	};

	feedForm.onsubmit = function (e) {
		e.preventDefault();
		var el = feedForm.elements;
		// The feed's URL is encoded once more inside the JSON, as the server decodes it.
		var obj = { name: el.name.value, url: encodeURIComponent(el.url.value), category: el.category.value };
		if (el.id.value) {
			obj.id = el.id.value;
			obj.old_category = el.old_category.value;
		}
		send(el.id.value ? 'feed/edit/' : 'feed/add/', obj).then(function () {
			feedForm.reset();
		});
	};

	// A reset form adds a new category or feed again.
	[categoryForm, feedForm].forEach(function (form) {
		form.onreset = function () {
			form.querySelectorAll('input[type=hidden]').forEach(function (h) {
				h.value = '';
			});
		};
	});

	load();
})();
