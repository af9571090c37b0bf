// Formular: Kategorie anlegen oder aendern
println '''<form id="rss-category-form">
<h4>Kategorie</h4>
<input type="hidden" name="id">
<label>Name <input name="name" required></label>
<button type="submit">Speichern</button>
<button type="reset">Neu</button>
</form>'''
