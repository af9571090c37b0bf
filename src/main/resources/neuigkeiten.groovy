// Seite des Moduls Neuigkeiten: Kategorien, Feeds und Eintraege des angemeldeten Nutzers (neuigkeiten.js)
println '''<link rel="stylesheet" href="assets/css/neuigkeiten.css">
<div id="neuigkeiten">
<p id="rss-message"></p>
<h3>Kategorien</h3>
<ul id="rss-categories"></ul>
<h3>Feeds</h3>
<ul id="rss-feeds"></ul>
<h3 id="rss-entries-title">Neue Eintr&auml;ge</h3>
<div id="rss-entries"></div>'''
out.flush()
['modcategory.groovy', 'modfeed.groovy'].each {
	request.getRequestDispatcher('/WEB-INF/includes/modules/neuigkeiten/' + it).include(request, response)
}
println '''</div>
<script src="assets/js/neuigkeiten.js"></script>'''
