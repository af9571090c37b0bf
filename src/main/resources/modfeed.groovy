// Formular: Feed anlegen oder aendern
println '''<form id="rss-feed-form">
<h4>Feed</h4>
<input type="hidden" name="id">
<input type="hidden" name="old_category">
<label>Name <input name="name" required></label>
<label>URL <input name="url" type="url" required></label>
<label>Kategorie <select name="category" required></select></label>
<button type="submit">Speichern</button>
<button type="reset">Neu</button>
</form>'''
